/*
 * Holds a selection request: a command code, a flag character, user credentials and an ordered
 * list of CifSelectType entries. Callers fill it through the setters and insertSelection, or
 * through the four-argument constructor, which starts with an empty list. toCifString hands the
 * work to the entries, print dumps the fields with the password masked, and equals compares every
 * field plus the entry list.
 */
package jcif;

import java.util.Vector;

public class CifSelect extends CifObject
{
    int             cmd;
    char            flags;
    String          username;
    String          password;
    /**
     * insertSelection accepts only CifSelectType, which keeps the casts in getSelection, print and
     * toCifString from failing.
     */
    Vector          unions;


    public void setCmd(int param) { cmd = param; }
    public void setFlags(char param) { flags = param; }
    public void setUsername(String param) { username = param; }
    public void setPassword(String param) { password = param; }

    public int getCmd() { return cmd; }
    public char getFlags() { return flags; }
    public String getUsername() { return username; }
    public String getPassword() { return password; }

    public CifSelectType getSelection(int index) {
        // elementAt throws ArrayIndexOutOfBoundsException when index is negative or not below
        // selectionsSize().
        return((CifSelectType)unions.elementAt(index));
    }
    public void insertSelection(CifSelectType param) { unions.add(param); }
    public void clearSelections() { unions.clear(); }
    public int selectionsSize() { return unions.size(); }


    public CifSelect() {
        unions = new Vector();

        username = new String();
        password = new String();
    }


    public CifSelect(int cmd, char flags, String username,
                     String password) {
        unions = new Vector();

        this.cmd = cmd;
        this.flags = flags;
        this.username = username;
        this.password = password;
    }


    // Debugging function
    public void print() {
        System.out.println("        cmd:   " + cmd);
        System.out.println("        flags: " + flags);
        System.out.println("        username: " + username);
        System.out.println("        password: ********");
        System.out.println("        unions:");
        System.out.println("        {");
        for(int i = 0; i < unions.size(); i++)
            ((CifSelectType)unions.elementAt(i)).print();
        System.out.println("        }");
    }


    // Convert to the Cif String format
    public void toCifString(StringBuffer buf) {
        // Writes only the entries, in list order; cmd, flags, username and password are not
        // written, and no "~~" terminator is appended.
        for(int i = 0; i < unions.size(); i++)
            ((CifSelectType)unions.elementAt(i)).toCifString(buf);
    }


    // Utility function to test objects for equality
    public boolean equals(Object obj) {
        if(this == obj) return(true);
        if((obj == null) || (getClass() != obj.getClass())) return(false);
        CifSelect other = (CifSelect)obj;

        // Vector.equals matches entries pairwise in order, so the same entries inserted in a
        // different order compare unequal.
        if((cmd == other.cmd) &&
           (flags == other.flags) &&
           (username.equals(other.username)) &&
           (password.equals(other.password)) &&
           (unions.equals(other.unions))) return(true);

        return(false);
    }


    static final int ESM_SEL_NONE           = 0x0000;
    static final int ESM_SEL_CHECK          = 0x0001;
    static final int ESM_SEL_CORRECT        = 0x0002;
    static final int ESM_SEL_UPDATE         = 0x0003;
    static final int ESM_SEL_LOAD           = 0x0004;

}
