/*
 * Holds one named entry (an integer flags value, a one-character type and the name string) and
 * writes it as three tilde-tagged fields with no terminator, so the output sits inside a larger
 * record. Type characters come in uppercase and lowercase pairs for the enabled and disabled forms
 * of words, templates and keys.
 */
package jcif;

public class CifName extends CifObject {

    /*
     *  Name
     */
    int flags;
    char type;
    String name;


    /*
     *    Tags
     */
    static final char T_MODULE_NAME_TYPE = 'E';
    static final char T_MODULE_NAME = 'F';
    static final char T_MODULE_NAME_FLAGS = 'G';

    /*
     *  Type Identifiers
     */
    public static final char NAME_STRING = 'S';
    public static final char NAME_FILE = 'F';
    public static final char NAME_USER = 'U';
    public static final char NAME_GROUP = 'G';
    public static final char NAME_WORD_ENABLED = 'W';
    public static final char NAME_WORD_DISABLED = 'w';
    public static final char NAME_TEMPLATE_ENABLED = 'T';
    public static final char NAME_TEMPLATE_DISABLED = 't';
    public static final char NAME_KEY_ENABLED = 'K';
    public static final char NAME_KEY_DISABLED = 'k';
    public static final char NAME_AUDIT = 'A';
    public static final char NAME_AUDIT_FILE = 'a';
    public static final char NAME_FILE_PERMS = 'P';


    public void setFlags(int newFlags) { flags = newFlags; }
    public void setType(char newType) { type = newType; }
    public void setName(String newName) { name = newName; }

    public int getFlags() { return flags; }
    public char getType() { return type; }
    public String getName() { return name; }


    /**
     * Only name is initialized; type stays the zero character and flags stays zero.
     */
    public CifName() 
    {
        name = new String();
    }


    public CifName(int newFlags, char newType, String newName) 
    {
        flags = newFlags;
        type = newType;
        name = newName;
    }

    public void print() 
    {
        System.out.println("                    flags:    " + flags);
        System.out.println("                    type:     " + type);
        System.out.println("                    name:     " + name);
    }
    
    /**
     * Writes name, then type, then flags. For example, flags 3, type 'U' and name "adm" give
     * ~Fadm~EU~G3.
     */
    public void toCifString(StringBuffer buffer) {
       addCifTag(T_MODULE_NAME, name, buffer);
       addCifTag(T_MODULE_NAME_TYPE, type, buffer);
       addCifTag(T_MODULE_NAME_FLAGS, flags, buffer);
    }

    /**
     * name must be non-null on this object because it is dereferenced directly.
     */
    public boolean equals(Object obj) {

        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        final CifName rhs = (CifName)obj;
        
        return (
            flags == rhs.flags &&
            type == rhs.type &&
            name.equals(rhs.name));
    }
}
