/*
 * Holds a user name, a version character and an ordered list of CifStickyOption pairs. Options are
 * added with insertOption. toCifString writes the version and user tags, then each option's two
 * tags, and ends the record with "~~". A native initializer runs when the class is loaded, and
 * print gives a debug dump.
 */
package jcif;

import java.util.Vector;

public class CifSticky extends CifObject
{
    char            version;
    String          user;
    /**
     * Filled only by insertOption, so every element is a CifStickyOption and the casts hold.
     */
    Vector          options;

    //////////////////////////////
    // Constructors
    //////////////////////////////

    public CifSticky() {
        options = new Vector();

        user = new String();
    }

    public CifSticky(char version, String user) {
        options = new Vector();

        this.version = version;
        this.user = user;
    }


    //////////////////////////////
    // Getters
    //////////////////////////////

    public char getVersion() { return(version); }
    public String getUser() { return(user); }

    public CifStickyOption getOption(int index) { return((CifStickyOption)options.elementAt(index)); }

    //////////////////////////////
    // Setters
    //////////////////////////////

    public void setVersion(char param) { version = param; }
    public void setUser(String param) { user = param; }

    public void insertOption(CifStickyOption param) { options.add(param); }

    public void clearOptions() { options.clear(); }

    public int optionsSize() { return(options.size()); }



    // Debugging function
    public void print() {
        System.out.println("----------------------");
        System.out.println("version: " + version);
        System.out.println("user:    " + user);
        System.out.println("options:");
        System.out.println("{");
        for(int i = 0; i < options.size(); i++) {
            ((CifStickyOption)options.get(i)).print();
            System.out.println("");
        }
        System.out.println("}");

    }


    // Convert to the Cif String format
    public void toCifString(StringBuffer buf) {

        // Options are written in insertion order after version and user; an empty list still
        // yields the version and user tags and the closing "~~".
        addCifTag(T_STICKY_VERSION, version, buf);
        addCifTag(T_STICKY_USER, user, buf);
        for(int i = 0; i < options.size(); i++)
            ((CifStickyOption)options.elementAt(i)).toCifString(buf);

        buf.append("~~");
    }


    // Static initializer that calls a native initialization method
    static {
        // Runs once at class initialization; the native implementation must be linked by then.
        initSticky();
    }
    private static native void initSticky();


    static final char T_STICKY_VERSION      = '0';
    static final char T_STICKY_USER         = '1';
    static final char T_STICKY_VALUE        = '2';
    static final char T_STICKY_OPTION       = '3';
}
