/*
 * Holds one module's entry in a status report: long and short module names, a status code and a
 * message. CifStatus stores these in its module list and calls toCifString on each in turn when
 * serializing. This class therefore writes only its four tags and leaves the closing "~~" to the
 * parent.
 */
package jcif;

public class CifStatusModule extends CifObject
{
    int             status;
    String          message;
    String          moduleLong;
    String          moduleShort;

    //////////////////////////////
    // Constructors
    //////////////////////////////

    public CifStatusModule() {
        // Empty strings rather than null for the default object; status starts at 0.
        message = new String();
        moduleLong = new String();
        moduleShort = new String();
    }

    /**
     * Stores the arguments as given, without checks.
     */
    public CifStatusModule(int status, String message, String moduleLong, String moduleShort) {
        this.status = status;
        this.message = message;
        this.moduleLong = moduleLong;
        this.moduleShort = moduleShort;
    }


    //////////////////////////////
    // Getters
    //////////////////////////////

    public int getStatus() { return(status); }
    public String getMessage() { return(message); }
    public String getModuleLong() { return(moduleLong); }
    public String getModuleShort() { return(moduleShort); }

    //////////////////////////////
    // Setters
    //////////////////////////////

    public void setStatus(int param) { status = param; }
    public void setMessage(String param) { message = param; }
    public void setModuleLong(String param) { moduleLong = param; }
    public void setModuleShort(String param) { moduleShort = param; }


    // Debugging function
    public void print() {
        System.out.println("    status:       " + status);
        System.out.println("    message:      " + message);
        System.out.println("    module_long:  " + moduleLong);
        System.out.println("    module_short: " + moduleShort);
    }

    // Convert to the Cif String format
    public void toCifString(StringBuffer buf) {
        // Written in the order long name, short name, status, message, each with the tag character
        // that CifStatus declares under the same name.
        addCifTag(T_STATUS_MODULE_LONG, moduleLong, buf);
        addCifTag(T_STATUS_MODULE_SHORT, moduleShort, buf);
        addCifTag(T_STATUS_MODULE_STATUS, status, buf);
        addCifTag(T_STATUS_MODULE_MESSAGE, message, buf);
    }


    static final char T_STATUS_MODULE_LONG  = '5';
    static final char T_STATUS_MODULE_SHORT = '6';
    static final char T_STATUS_MODULE_STATUS= '7';
    static final char T_STATUS_MODULE_MESSAGE= '8';

}
