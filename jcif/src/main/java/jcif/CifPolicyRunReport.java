/*
 * Holds one policy run report as plain fields: a one-character type code, a message id, a job id
 * and five strings. Loading the class runs a native initializer once, before any instance exists.
 * Objects are filled either by the eight-argument constructor or by the setters. They are then
 * written out by print as labelled lines on standard output, or by toCifString as a tab-separated
 * record holding four of the fields. equals compares all eight fields.
 */
package jcif;

public class CifPolicyRunReport extends CifObject {

    static
    {
        // Runs in the static initializer, so the native setup happens once per class load and
        // before any constructor or method of this class.
        initPolicyRunReport();
    }

    /*
     * Public get routines
     */
    public char getType() { return type; }
    public int getMessageId() { return messageId; }
    public int getJobId() { return jobId; }
    public String getName() { return name; }
    public String getInformation() { return information; }
    public String getModuleName() { return moduleName; }
    public String getAgentName() { return agentName; }
    public String getPolicyName() { return policyName; }

    /*
      Public set routines
      */
    public void setType(char type) { this.type = type; }
    public void setMessageId(int id) { this.messageId = id; }
    public void setJobId(int id) { this.jobId = id; }
    public void setName(String name) { this.name = name; } 
    public void setInformation(String information) {this.information = information; }
    public void setModuleName(String moduleName) { this.moduleName = moduleName; }
    public void setAgentName(String agentName) { this.agentName = agentName; }
    public void setPolicyName(String policyName) { this.policyName = policyName; } 

    /*
     * Constructor
     */
    public CifPolicyRunReport() {
	// Empty strings, not null, let equals on a default object call name.equals and the like
	// without a NullPointerException. The type stays the zero char and both ids stay 0.
	this.name = new String();
	this.information = new String();
	this.moduleName = new String();
	this.agentName = new String();
	this.policyName = new String();
    }

    public CifPolicyRunReport(char type,
			      int messageId,
			      int jobId,
			      String name,
			      String information,
			      String moduleName,
			      String agentName,
			      String policyName) {
	this.type = type;
	this.messageId = messageId;
	this.jobId = jobId;
	// Strings are stored as given. If one is null, equals throws NullPointerException when this
	// object is the receiver, and returns false when it is the argument.
	this.name = name;
	this.information = information;
	this.moduleName = moduleName;
	this.agentName = agentName;
	this.policyName = policyName;
    }

    public void print() {
	System.out.println("-------------------------");
	System.out.println("jobID:       "+jobId);
	System.out.println("policy:      "+policyName);
	System.out.println("agentname:   "+agentName);
	System.out.println("modulename:  "+moduleName);
	System.out.println("type:        "+type);
	System.out.println("messageID:   "+messageId);
	System.out.println("name:        "+name);
	System.out.println("information: "+information);
    }

    // Writes type, message id, name and information, tab separated
    public void toCifString(StringBuffer sb) {
	// With type 'N', message id 7, name "disk" and information "full" this writes N, tab, 7, tab,
	// disk, tab, full. There is no leading or trailing tab, so the caller separates records
	// itself.
	sb.append(type);
	sb.append("\t");
	sb.append(messageId);
	sb.append("\t");
	sb.append(name);
	sb.append("\t");
	sb.append(information);
    }

    private static native void initPolicyRunReport();
    
    public boolean equals(Object o) {
        if ( this == o )
            return true;
        if ( (o == null) || (getClass() != o.getClass()) )
            return false;
	    
        CifPolicyRunReport rhs = (CifPolicyRunReport)o;
	    
        return this.type == rhs.type &&
	    this.messageId == rhs.messageId &&
	    this.jobId == rhs.jobId &&
	    this.name.equals(rhs.name) &&
	    this.information.equals(rhs.information) &&
	    this.moduleName.equals(rhs.moduleName) &&
	    this.agentName.equals(rhs.agentName) &&
	    this.policyName.equals(rhs.policyName);
    }

    /**
     * Type codes for the type field; print and toCifString write the character itself, such as N
     * or S.
     */
    public static final char REPORT_NORMAL            = 'N';
    public static final char REPORT_NEW_SUPPRESSION   = 'R';
    public static final char REPORT_CORRECTED         = 'C';
    public static final char REPORT_LISTUPDATED       = 'L';
    public static final char REPORT_TEMPLATEUPDATED   = 'T';
    public static final char REPORT_SNAPUPDATED       = 'U';
    public static final char REPORT_FAILEDCORRECT     = 'V';
    public static final char REPORT_FAILEDSNAP        = 'W';
    public static final char REPORT_FAILEDLIST        = 'X';
    public static final char REPORT_FAILEDTEMPLATE    = 'Y';
    public static final char REPORT_PEANUTSUPPRESS    = 'P';
    public static final char REPORT_SUPPRESSED        = 'S';

    // Instance variables
    char     type;
    /**
     * These fields are package-private, so other jcif classes can read and write them without
     * going through the getters and setters.
     */
    int      messageId;
    int      jobId;
    String   name;
    String   information;
    String   moduleName;
    String   agentName;
    String   policyName;

}
