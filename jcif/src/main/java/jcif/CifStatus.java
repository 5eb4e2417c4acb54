/*
 * Holds a status report: version, agent, message, id and a status code, plus an ordered list of
 * CifStatusModule entries. It is filled through the setters and insertModule, then serialized by
 * toCifString. That method writes the top-level tags, lets each module append its own tags and
 * closes the record with "~~". Loading the class runs a native initializer, and print gives a
 * debug dump.
 */
package jcif;

import java.util.Vector;

public class CifStatus extends CifObject
{
    char            version;
    String          agent;
    String          message;
    int             id;
    int             status;
    /**
     * insertModule fills this raw list only with CifStatusModule, so the casts in getModule, print
     * and toCifString hold; insertion order is kept through serialization.
     */
    Vector          modules;

    //////////////////////////////
    // Constructors
    //////////////////////////////

    public CifStatus() {
        // Strings start empty rather than null; version starts as the zero char, and id and status
        // start as 0.
        modules = new Vector();

        agent = new String();
        message = new String();
    }

    /**
     * Takes the strings as given; the module list starts empty and is filled with insertModule.
     */
    public CifStatus(char version, String agent, String message, int id, int status) {
        modules = new Vector();

        this.version = version;
        this.agent = agent;
        this.message = message;
        this.id = id;
        this.status = status;
    }


    //////////////////////////////
    // Getters
    //////////////////////////////

    public char getVersion() { return(version); }
    public String getAgent() { return(agent); }
    public String getMessage() { return(message); }
    public int getId() { return(id); }
    public int getStatus() { return(status); }

    /**
     * elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to modulesSize()-1.
     */
    public CifStatusModule getModule(int index) { return((CifStatusModule)modules.elementAt(index)); }

    //////////////////////////////
    // Setters
    //////////////////////////////

    public void setVersion(char param) { version = param; }
    public void setAgent(String param) { agent = param; }
    public void setMessage(String param) { message = param; }
    public void setId(int param) { id = param; }
    public void setStatus(int param) { status = param; }

    public void insertModule(CifStatusModule param) { modules.add(param); }

    public void clearModules() { modules.clear(); }

    public int modulesSize() { return(modules.size()); }



    // Debugging function
    public void print() {
        System.out.println("----------------------");
        System.out.println("version: " + version);
        System.out.println("agent:   " + agent);
        System.out.println("message: " + message);
        System.out.println("id:      " + id);
        System.out.println("status:  " + status);
        System.out.println("modules:");
        System.out.println("{");
        for(int i = 0; i < modules.size(); i++) {
            ((CifStatusModule)modules.get(i)).print();
            System.out.println("");
        }
        System.out.println("}");

    }


    // Convert to the Cif String format
    public void toCifString(StringBuffer buf) {
        // Tags are written in the order version, id, agent, status, message, which differs from
        // their numeric order. Modules follow, then "~~" ends the record, because module tags
        // carry no terminator of their own.
        addCifTag(T_STATUS_VERSION, version, buf);
        addCifTag(T_STATUS_ID, id, buf);
        addCifTag(T_STATUS_AGENT, agent, buf);
        addCifTag(T_STATUS_STATUS, status, buf);
        addCifTag(T_STATUS_MESSAGE, message, buf);
        for(int i = 0; i < modules.size(); i++)
            ((CifStatusModule)modules.elementAt(i)).toCifString(buf);

        buf.append("~~");
    }


    // Static initializer that calls a native initialization method
    static {
        // Runs once when the class is initialized, so the native implementation must be linked by
        // then; a link error thrown here leaves the class unusable.
        initStatus();
    }
    private static native void initStatus();



    static final char T_STATUS_VERSION      = '0';
    static final char T_STATUS_STATUS       = '1';
    static final char T_STATUS_ID           = '2';
    static final char T_STATUS_AGENT        = '3';
    static final char T_STATUS_MESSAGE      = '4';
    /**
     * Module tag characters, declared again with the same values in CifStatusModule, which is the
     * class that writes them.
     */
    static final char T_STATUS_MODULE_LONG  = '5';
    static final char T_STATUS_MODULE_SHORT = '6';
    static final char T_STATUS_MODULE_STATUS= '7';
    static final char T_STATUS_MODULE_MESSAGE= '8';

    /**
     * Codes for the status field; status is not checked against them, so any int is serialized.
     */
    public static final int JS_SUBMITTED            = 0;
    public static final int JS_SCHEDULED            = 1;
    public static final int JS_RUNNING              = 2;
    public static final int JS_ERROR                = 3;
    public static final int JS_NOT_USED_1           = 4;
    public static final int JS_NOT_USED_2           = 5;
    public static final int JS_STOP_PENDING         = 6;
    public static final int JS_STOPPED              = 7;
    public static final int JS_FINALIZING           = 8;
    public static final int JS_COMPLETE             = 9;
    public static final int JS_QUEUED               = 10;
    public static final int JS_COMPLETE_WITH_ERRORS = 11;
    public static final int JS_STARTING             = 12;
}
