/*
 * Holds one operating-system entry of a module: the OS version string, a message code, an edit
 * level and a CifSelect holding its selections. Its tagged output writes its own three fields and
 * then hands the same buffer to the select, so the select's fields follow directly with no
 * separator.
 */
package jcif;

public class CifOsVer extends CifObject {

    /*
     * Operating System for Modules
     */
    long messageCode;
    int editLevel;
    String osver;
    CifSelect select;

    static final char T_MODULE_OSVER = '7';
    static final char T_MODULE_OSVER_MSG_CODE = 'H';
    static final char T_MODULE_EDIT_LEVEL = 'J';

    public void setMessageCode(long newMessageCode) { messageCode= newMessageCode; }
    public void setEditLevel(int newEditLevel) { editLevel = newEditLevel; }
    public void setOsVer(String newOsver) { osver = newOsver; }
    public void setSelect(CifSelect newSelect) { select = newSelect; }


    public long getMessageCode() { return messageCode; }
    public int getEditLevel() { return editLevel; }
    public String getOsVer() { return osver; }
    public CifSelect getSelect() { return select; }


    /**
     * Creates an empty CifSelect so that print, toCifString and equals can call into select
     * without a null check.
     */
    public CifOsVer() 
    {
        osver = new String();
        select = new CifSelect();
    }
    
    /**
     * Stores newSelect by reference. A null select makes print, toCifString and equals throw
     * NullPointerException.
     */
    public CifOsVer(long newMessageCode, int newEditLevel, String newOsver, CifSelect newSelect) 
    {
        messageCode = newMessageCode;
        editLevel = newEditLevel;
        osver = newOsver; 
        select = newSelect;
    }


    public void print() 
    {
        System.out.println("    osver:       " + osver);
        
        System.out.println("    messageCode: " + messageCode);
        System.out.println("    editLevel:   " + editLevel);
        System.out.println("    select:");
        System.out.println("    {");
        select.print();
        System.out.println("    }");
    }



    /**
     * For example, OS version "x" with message code 5 and edit level 2 gives ~7x~H5~J2, followed
     * by the select's output.
     */
    public void toCifString(StringBuffer buffer) {

        addCifTag(T_MODULE_OSVER, osver, buffer);
        addCifTag(T_MODULE_OSVER_MSG_CODE, messageCode, buffer);
        addCifTag(T_MODULE_EDIT_LEVEL, editLevel, buffer);
        select.toCifString(buffer);
    }

    public boolean equals(Object obj) {

        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        final CifOsVer rhs = (CifOsVer)obj;
        
        return (
            messageCode == rhs.messageCode &&
            editLevel == rhs.editLevel &&
            osver.equals(rhs.osver) &&
            select.equals(rhs.select));
    }
}
