/*
 * Describes a module by a version character, a sort key of at most four characters, long and short
 * names, and an ordered list of CifOsVer entries. Insert, clear, size and indexed get manage that
 * list. print and toCifString walk the list in insertion order and hand each entry's output to the
 * entry itself, while equals compares the lists element by element. The sort length rule is
 * enforced both in the setter and in the full constructor, and a native initializer runs when the
 * class loads.
 */
package jcif;

import java.util.Vector;

public class CifModule extends CifObject {

    /*
     *  Module data
     */
    char version;
    String sort;
    String moduleLong;
    String moduleShort;
    /**
     * Raw Vector filled with CifOsVer objects through insertOSVer. getOSVer, print and toCifString
     * cast each element back, so an element of any other type would raise ClassCastException.
     */
    Vector osvers = new Vector();

    /**
     * Tag letters E, F, G and 7, H, J are the same letters that CifName and CifOsVer write, so
     * nested output shares this tag set.
     */
    static final char T_MODULE_VERSION = '0';
    static final char T_MODULE_SORT = '4';
    static final char T_MODULE_MODULE_LONG = '5';
    static final char T_MODULE_MODULE_SHORT = '6';
    static final char T_MODULE_OSVER = '7';
    static final char T_MODULE_FLAGS = '8';
    static final char T_MODULE_CMD = '9';
    static final char T_MODULE_OPTION = 'A';
    static final char T_MODULE_VALUE = 'B';
    static final char T_MODULE_VALUE_TITLE = 'C';
    static final char T_MODULE_LIST_TYPE = 'D';
    static final char T_MODULE_NAME_TYPE = 'E';
    static final char T_MODULE_NAME = 'F';
    static final char T_MODULE_NAME_FLAGS = 'G';
    static final char T_MODULE_OSVER_MSG_CODE = 'H';
    static final char T_MODULE_OPTION_MSG_CODE = 'I';
    static final char T_MODULE_EDIT_LEVEL = 'J';
    static final char T_MODULE_BUTTON_LABEL = 'K';
    static final char T_MODULE_DIALOG_TITLE = 'L';

    private static native void initModule();

    public void setVersion(char newVersion) { version = newVersion; }
    /**
     * Null passes the check and is stored. A five-character value such as "ABCDE" throws
     * IllegalArgumentException before the assignment, which leaves the old sort unchanged.
     */
    public void setSort(String newSort) 
    {
        if (newSort != null && newSort.length() > 4)
          throw new IllegalArgumentException("Length of parameter 'sort' must be <= 4");
        sort = newSort; 
    }
    public void setModuleLong(String newModuleLong) { moduleLong = newModuleLong; }
    public void setModuleShort(String newModuleShort) { moduleShort = newModuleShort; }

    public char getVersion() { return version; }
    public String getSort() { return sort; }
    public String getModuleLong() { return moduleLong; }
    public String getModuleShort() { return moduleShort; }

    
    /**
     * Empty strings instead of null keep equals from throwing. version stays the zero character
     * and the list starts empty.
     */
    public CifModule() 
    {
        sort = new String();
        moduleLong = new String();
        moduleShort = new String();
    }

    /**
     * Applies the same four-character limit as setSort. The other strings are stored as given,
     * including null.
     */
    public CifModule(char newVersion, String newSort, String newModuleLong, String newModuleShort) 
    {
        if (newSort != null && newSort.length() > 4)
            throw new IllegalArgumentException("Length of parameter 'sort' must be <= 4");
        
        version = newVersion; 
        sort = newSort;
        moduleLong = newModuleLong;
        moduleShort = newModuleShort;
    }


    /**
     * The index must lie between 0 and osversSize()-1, or Vector.elementAt throws
     * ArrayIndexOutOfBoundsException.
     */
    public CifOsVer getOSVer(int index) 
    {
        return (CifOsVer) osvers.elementAt(index);
    }


    public void insertOSVer(CifOsVer osver) { osvers.add(osver); }
    public void clearOSVer() { osvers.clear(); }
    public int osversSize() { return osvers.size(); }


    public void print() 
    {
        System.out.println("------------------------");
        System.out.println("version:      " + version);
        System.out.println("sort:         " + sort);
        System.out.println("moduleLong:  " + moduleLong);
        System.out.println("moduleShort: " + moduleShort);

        System.out.println("osvers:");
        System.out.println("{");
        for (int i = 0; i < osvers.size(); i++) {
            CifOsVer oSVer = (CifOsVer) osvers.elementAt(i);
            oSVer.print();
        }

        System.out.println("}");
    }

    /**
     * Writes version, long name, short name and sort in that order, then each OS version's own
     * tags with no separator between entries, and ends with a doubled tilde. For example, version
     * 'B', names "L" and "S", sort "x" and no entries give ~0B~5L~6S~4x~~.
     */
    public void toCifString(StringBuffer buffer) {

       addCifTag(T_MODULE_VERSION, version, buffer);
       addCifTag(T_MODULE_MODULE_LONG, moduleLong, buffer);
       addCifTag(T_MODULE_MODULE_SHORT, moduleShort, buffer);
       addCifTag(T_MODULE_SORT, sort, buffer);
       for (int i = 0; i < osvers.size(); i++) {
            CifOsVer oSVer = (CifOsVer) osvers.elementAt(i);
            oSVer.toCifString(buffer);
        }
        buffer.append("~~");

    } 

    public String toString() {

        StringBuffer buf = new StringBuffer();

        buf.append("version:     " + version);
        buf.append("sort:        " + sort);
        buf.append("moduleLong:  " + moduleLong);
        buf.append("moduleShort: " + moduleShort);
        buf.append("osvers:      " + osvers.toString());

        return buf.toString();
        
    }


    /**
     * Vector.equals checks the sizes and calls CifOsVer.equals on each pair in order, so the same
     * entries in a different order are unequal.
     */
    public boolean equals(Object obj) {

        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        final CifModule rhs = (CifModule)obj;
        
        return (
            version == rhs.version &&
            sort.equals(rhs.sort) &&
            moduleLong.equals(rhs.moduleLong) &&
            moduleShort.equals(rhs.moduleShort) &&
            osvers.equals(rhs.osvers));
    }

    static {
        initModule();
    }
}
