/*
 * Holds one suppression record as eleven fields (a version char, an int of flags, a long message
 * code, five strings and three dates) and turns it into text in three ways. print writes one
 * labelled line per field to standard output, toString joins the same labels on one line, and
 * toCifString emits each field under its own one-character tag through the inherited addCifTag.
 * equals compares the char and numeric fields with ==, the strings with String.equals and the
 * dates through Utilities.isEqualNoMS. A static initializer calls a native method once, when the
 * class is first initialized.
 */
package jcif;

import java.util.Date;

public class CifSuppress extends CifObject {
		
	// set methods
	public void setVersion(char version) {
		this.version = version;
	}
	public void setFlags(int flags) {
		this.flags = flags;
	}
	public void setMessageCode(long messageCode) {
		this.messageCode = messageCode;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public void setAgent(String agent) {
		this.agent = agent;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setlastUsedDate(Date lastUsedDate) {
		this.lastUsedDate = lastUsedDate;
	}
	public void setExpirationDate(Date expDate) {
		this.expirationDate = expDate;
	}
	public void setCreationDate(Date crtDate) {
		this.creationDate = crtDate;
	}

	// get methods
	public char getVersion() {
		return version;
	}
	
	public int getFlags() {
		return flags;
	}
	
	public long getMessageCode() {
		return messageCode;
	}
	
	public String getName() {
		return name;
	}

	public String getInfo() {
		return info;
	}
	
	public String getAgent() {
		return agent;
	}
	
	public String getCreator() {
		return creator;
	}
	
	public String getComment() {
		return comment;
	}
	
	public Date getLastUsedDate() {
		return lastUsedDate;
	}
	
	public Date getExpirationDate() {
		return expirationDate;
	}

	public Date getCreationDate() {
		return creationDate;
	}
	
	
	// constructor
	public CifSuppress() {
		// Every string starts empty and every date is set to the current time at construction, so
		// toCifString, toString and equals can dereference them at once; version, flags and
		// messageCode keep the Java defaults of the null character, 0 and 0.
		name = new String();
        info = new String();
        agent = new String();
        creator = new String();
        comment = new String();
        lastUsedDate = new Date();
        expirationDate = new Date();
        creationDate = new Date();		
	}
	
	// constructor with parameters
	public CifSuppress(char version, int flags, long messageCode, String name, String info, String agent, String creator,
					   String comment, Date lastUsedDate, Date expirationDate, Date creationDate) {
		// Arguments are stored by plain assignment, so the Date objects are shared with the caller
		// and later changes the caller makes to them show up in this record.
		this.version = version;
		this.flags = flags;
		this.messageCode = messageCode;
		this.name = name;
        this.info = info;
        this.agent = agent;
        this.creator = creator;
        this.comment = comment;
        this.lastUsedDate = lastUsedDate;
        this.expirationDate = expirationDate;
        this.creationDate= creationDate;
	}
	
	
	public void print() {
		System.out.println("----------------------");
		System.out.println("version:  " + this.version);
		System.out.println("flags:    " + this.flags);
		System.out.println("msg_code: " + this.messageCode);
		System.out.println("name:     " + this.name);
		System.out.println("info:     " + this.info);
		System.out.println("agent:    " + this.agent);
		System.out.println("creator:  " + this.creator);
		System.out.println("comment:  " + this.comment);
		System.out.println("lastdate: " + this.lastUsedDate);
		System.out.println("expdate:  " + this.expirationDate);
		System.out.println("crtdate:  " + this.creationDate);
	}	
	
	
	// CIF Tags Definitions
    static final char T_SUPPRESS_VERSION  = '0';
    /**
     * There is one tag per field, from '0' to 'A', and toCifString writes the fields in that same
     * order.
     */
    static final char T_SUPPRESS_FLAGS    = '1';
    static final char T_SUPPRESS_MESSAGE  = '2';
    static final char T_SUPPRESS_NAME     = '3';
    static final char T_SUPPRESS_INFO     = '4';
    static final char T_SUPPRESS_AGENT    = '5';
    static final char T_SUPPRESS_CREATOR  = '6';
    static final char T_SUPPRESS_COMMENT  = '7';
    static final char T_SUPPRESS_LASTDATE = '8';
    static final char T_SUPPRESS_EXPDATE  = '9';
    static final char T_SUPPRESS_CRTDATE  = 'A';	
	
	
    public void toCifString(StringBuffer buf) {
		 // dates are written as seconds since the epoch
		 addCifTag( T_SUPPRESS_VERSION,  this.version,   buf );
		 addCifTag( T_SUPPRESS_FLAGS,    this.flags,     buf );
		 addCifTag( T_SUPPRESS_MESSAGE,  this.messageCode, buf );
		 addCifTag( T_SUPPRESS_NAME,     this.name,      buf );
		 addCifTag( T_SUPPRESS_INFO,     this.info,      buf );
		 addCifTag( T_SUPPRESS_AGENT,    this.agent,     buf );
		 addCifTag( T_SUPPRESS_CREATOR,  this.creator,   buf );
		 addCifTag( T_SUPPRESS_COMMENT,  this.comment,   buf );
		 // getTime gives milliseconds and long division truncates, so a date 1,500 ms past the
		 // epoch is written as 1 and the sub-second part is dropped.
		 addCifTag( T_SUPPRESS_LASTDATE, this.lastUsedDate.getTime()/1000,         buf );
		 addCifTag( T_SUPPRESS_EXPDATE,  this.expirationDate.getTime()/1000,       buf );
		 addCifTag( T_SUPPRESS_CRTDATE,  this.creationDate.getTime()/1000,         buf );
	}
	
	
	public String toString() {
		// Produces a single line in the same field order as print, with each label preceded by a
		// space and dates rendered by Date.toString.
		StringBuffer buf = new StringBuffer();
		 
		buf.append("version:  " + this.version);
		buf.append(" flags:    " + this.flags);
		buf.append(" msg_code: " + this.messageCode);
		buf.append(" name:     " + this.name);
		buf.append(" info:     " + this.info);
		buf.append(" agent:    " + this.agent);
		buf.append(" creator:  " + this.creator);
		buf.append(" comment:  " + this.comment);
		buf.append(" lastdate: " + this.lastUsedDate);
		buf.append(" expdate:  " + this.expirationDate);
		buf.append(" crtdate:  " + this.creationDate);
	
		return buf.toString();
	}
	
	
	public boolean equals(Object o) {
		if (this == o) {
            return true;
        }
        
        // Testing getClass rather than instanceof means an instance of a subclass is never equal
        // to a plain CifSuppress, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
		
		CifSuppress obj = (CifSuppress)o;
		return (
           version == obj.version &&
           flags == obj.flags  &&
           messageCode == obj.messageCode &&
           name.equals(obj.name)        &&
           info.equals(obj.info)        &&
           agent.equals(obj.agent)        &&
           creator.equals(obj.creator)        &&
           comment.equals(obj.comment)        &&
           Utilities.isEqualNoMS( this.lastUsedDate, obj.lastUsedDate) &&
           Utilities.isEqualNoMS( this.expirationDate, obj.expirationDate) &&
           Utilities.isEqualNoMS( this.creationDate, obj.creationDate)  );
	}
    
	
	
	// members
	char version;
	int flags;
	long messageCode;
	String name;
	String info;
	String agent;
	String creator;
	String comment;
	Date lastUsedDate;
	Date expirationDate;
	Date creationDate;

	private native static void initSuppression();        
    static
    {
        // Runs once, when the JVM initializes this class and before any instance exists; if the
        // native method is not linked the call throws and the class cannot be initialized.
        initSuppression();
    }
}
