package jcif;

/**
 * the JAVA <code>CifJobModule</code> class.
 *
 */
public class CifJobModule extends CifObject
{

    /**
     * Set report attribute
     * @param report report to set
     * @see getReport
     */
    public void setReport(int report)              { this.report      = report;      }

    /**
     * Set LongModule attribute
     * @param moduleLong Long module name
     * @see getModuleLong
     */
    public void setModuleLong(String moduleLong)   { this.moduleLong  = moduleLong;  }

    /**
     * Set ShortModule attribute
     * @param moduleShort Short module to set
     * @see getModuleShort
     */
    public void setModuleShort(String moduleShort) { this.moduleShort = moduleShort; }

    /**
     * get Report attribute
     * @see setReport
     */
    public int getReport()          { return report;      }

    /**
     * get moduleLong attribute
     * @see setModuleLong
     */
    public String getModuleLong()   { return moduleLong;  }

    /**
     * get moduleShort attribute
     * @see setModuleShort
     */
    public String getModuleShort()  { return moduleShort; }

    /**
     * Constructor
     */
    public CifJobModule()
    {
	// Empty names, not null, keep equals and toCifString working on a module built with this
	// constructor.
	moduleLong = new String();
	moduleShort = new String();
    }

    /**
     * Constructor
     * @param report report type
     * @param moduleLong long module name
     * @param moduleShort short module name
     */
    public CifJobModule(int    report,
		  String moduleLong,
		  String moduleShort)
    {
	// Null names are stored as is, and equals then throws NullPointerException when called on this
	// module.
	this.report      = report;
	this.moduleLong  = moduleLong;
	this.moduleShort = moduleShort;
    }


    /**
     * prints a module in system output
     */
    public void print()
    {
	System.out.println("   report:        " + report);
	System.out.println("   moduleLong:    " + moduleLong);
	System.out.println("   moduleShort:   " + moduleShort);
    }

    /**
     * Writes a module as a CifFormated string
     * @param buffer formated string writer buffer
     */
    public void toCifString (StringBuffer buffer) {

	addCifTag(T_JOB_MODULE_LONG,moduleLong,buffer);
	addCifTag(T_JOB_MODULE_SHORT,moduleShort,buffer);
    }

    /**
     * Overriding equals method
     * @param obj jcif.CifJobModule object with which equality is tested
     */
    public boolean equals(Object obj) {

 	if (this == obj) {

 	    return true;
 	}

 	if ((obj == null) || (getClass() != obj.getClass())) {

 	    return false;
 	}

 	CifJobModule module = (CifJobModule) obj;

	// All three fields must match; a null moduleLong or moduleShort on this module throws
	// NullPointerException.
	if (report != module.report     ||
	    !moduleLong.equals(module.moduleLong)   ||
	    !moduleShort.equals(module.moduleShort) )
	    return false;

	return true;
    }

    /**
     * Module report attribute
     */
    int    report;

    /**
     * ModuleLong attribute
     */
    String moduleLong;

    /**
     * ModuleShort attribute
     */
    String moduleShort;

    /**
     * CifTag
     */
    static final char T_JOB_MODULE_LONG      = 'C';

    /**
     * CifTag
     */
    static final char T_JOB_MODULE_SHORT     = 'D';
}
