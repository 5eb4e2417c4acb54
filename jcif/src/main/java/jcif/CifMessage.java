/*
 * Holds one message record (code, level, flags, version character, title, text, two list headers
 * and a name-list format) and renders it in three ways. print writes labelled lines to standard
 * output, toString joins the same labelled values into one string, and toCifString writes
 * tilde-tagged fields through the CifObject helpers. Loading the class runs a native initializer
 * from the static block, so the native library must already be linked when the class is first
 * used. equals compares every field, including the message code, which toCifString does not write.
 */
package jcif;

public class CifMessage extends CifObject {

    /*
     *  Message data
     */
    long messageCode;
    int level;
    int flags;
    char version;
    String title;
    String text;
    String nameHeader;
    String infoHeader;
    String format;

    /*
     * Tags
     */

    /* Message Stanza */
    public static final char T_MESSAGE_VERSION = '0';  //         Version
    /**
     * Each tag character goes directly after a tilde through addCifTag. toCifString writes tags 0
     * through 6 and A, and neither 7 nor 8.
     */
    public static final char T_MESSAGE_LEVEL = '1';    //         Message Level
    public static final char T_MESSAGE_TITLE = '2';    //         Message Title
    public static final char T_MESSAGE_TEXT = '3';     //         Message Text
    public static final char T_MESSAGE_NAMEHEAD = '4'; //         Name list header
    public static final char T_MESSAGE_INFOHEAD = '5'; //         Info list header
    public static final char T_MESSAGE_FORMAT = '6';   //         Format for name list
    public static final char T_MESSAGE_RATING = '7';   //         Level Rating
    public static final char T_MESSAGE_THRESHOLD = '8'; //         Threshold
    public static final char T_MESSAGE_FLAGS = 'A';    //         Flags

    /*
     *  Security Level
     */
    public static final int SEC_LEVEL_FILTERED = -2;
    /**
     * The five levels form the consecutive range -2 to 2. level itself is a plain int, and
     * setLevel does not check it against this range.
     */
    public static final int SEC_LEVEL_NODATA = -1;
    public static final int SEC_LEVEL_GREEN = 0;
    public static final int SEC_LEVEL_YELLOW = 1;
    public static final int SEC_LEVEL_RED = 2;
    

    /**
     * Implemented natively and called from the static initializer when the class loads.
     */
    private static native void initMessage();
    

    public void setMessageCode(long newMessageCode) { messageCode = newMessageCode; }
    public void setLevel(int newLevel) { level = newLevel; }
    public void setFlags(int newFlags) { flags = newFlags; }
    public void setVersion(char newVersion) { version = newVersion; }
    public void setTitle(String newTitle) { title = newTitle; }
    public void setText(String newText) { text = newText; }
    public void setNameHeader(String newNameHeader) { nameHeader = newNameHeader; }
    public void setInfoHeader(String newInfoHeader) { infoHeader = newInfoHeader; }
    public void setFormat(String newFormat) { format = newFormat; }

    public long getMessageCode() { return messageCode; }
    public int getLevel() { return level; }
    public int getFlags() { return flags; }
    public char getVersion() { return version; }
    public String getTitle() { return title; }
    public String getText() { return text; }
    public String getNameHeader() { return nameHeader; }
    public String getInfoHeader() { return infoHeader; }
    public String getFormat() { return format; }
    


    /**
     * Starts every string field as an empty string rather than null, so equals and toCifString
     * work on a freshly built message. The numeric fields stay zero and version stays the zero
     * character.
     */
    public CifMessage() 
    {
        title = new String();
        text = new String();
        nameHeader = new String();
        infoHeader = new String();
        format = new String();
    }

    /**
     * Stores the arguments unchanged with no null check. If a string field of this object is null,
     * equals throws NullPointerException when it reaches that field.
     */
    public CifMessage(long newMessageCode, int newLevel, int newFlags, char newVersion, String newTitle, String newText, String newNameHead, String newInfoHead, String newFormat) 
    {
        messageCode = newMessageCode;
        level = newLevel;
        flags = newFlags;
        version = newVersion; 
        title = newTitle;
        text = newText;
        nameHeader = newNameHead;
        infoHeader = newInfoHead;
        format = newFormat;
    }


    public void print() 
    {
        System.out.println("----------------------");
        System.out.println("messageCode: " + messageCode);
        System.out.println("level:       " + level);
        System.out.println("flags:       " + flags);
        System.out.println("version:     " + version);
        System.out.println("title:       " + title);
        System.out.println("text:        " + text);
        System.out.println("nameHeader:  " + nameHeader);
        System.out.println("infoHeader:  " + infoHeader);
        System.out.println("format:      " + format);
    }
    
    public void toCifString(StringBuffer buffer) {
       addCifTag(T_MESSAGE_VERSION, version, buffer);
       addCifTag(T_MESSAGE_LEVEL, level, buffer);
       addCifTag(T_MESSAGE_FLAGS, flags, buffer);
       addCifTag(T_MESSAGE_TITLE, title, buffer);   
       addCifTag(T_MESSAGE_TEXT, text, buffer);
       addCifTag(T_MESSAGE_NAMEHEAD, nameHeader, buffer);
       addCifTag(T_MESSAGE_INFOHEAD, infoHeader, buffer);
       addCifTag(T_MESSAGE_FORMAT, format, buffer);
       buffer.append("~~");
    }



    public String toString() {

        StringBuffer buf = new StringBuffer();

        buf.append("messageCode: " + messageCode);
        buf.append("level:       " + level);
        buf.append("flags:       " + flags);
        buf.append("version:     " + version);
        buf.append("title:       " + title);
        buf.append("text:        " + text);
        buf.append("nameHeader:  " + nameHeader);
        buf.append("infoHeader:  " + infoHeader);
        buf.append("format:      " + format);

        return buf.toString();
        
    }


    /**
     * Requires exactly the same runtime class, so a subclass instance never equals a CifMessage.
     * It then compares primitives with == and strings with String.equals.
     */
    public boolean equals(Object obj) {

        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        final CifMessage rhs = (CifMessage)obj;
        
        return (
            messageCode == rhs.messageCode &&
            level == rhs.level &&
            flags == rhs.flags &&
            version == rhs.version &&
            title.equals(rhs.title) &&
            text.equals(rhs.text) &&
            nameHeader.equals(rhs.nameHeader) &&
            infoHeader.equals(rhs.infoHeader) &&
            format.equals(rhs.format));
    }


    static {
        // Runs once during class initialization. If the native method cannot be linked,
        // initialization fails with UnsatisfiedLinkError and the class cannot be used.
        initMessage();

    }
}
