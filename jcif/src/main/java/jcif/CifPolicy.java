/*
 * Holds a policy: a version character that defaults to 'A', a policy ID, an ordered list of
 * CifModule objects and a read-only flag. Unlike the other classes, toCifString does not hand off
 * to its children. It walks the modules, their OS versions, each select's selections and each
 * selection's names itself, writing every field under this class's own tag letters. The read-only
 * flag is parsed from a string, never written to the tagged output and ignored by equals. A native
 * initializer runs when the class loads.
 */
package jcif;

import java.util.Vector;

public class CifPolicy extends CifObject {

    /*
     *  Policy Data
     */
    char version = 'A';
    String policy;
    /**
     * Raw Vector of CifModule; getModule, print and toCifString cast each element back.
     */
    Vector modules = new Vector();
    boolean readOnly;

    /* Policy Stanza */
    static final char T_POLICY_VERSION = '0';
    static final char T_POLICY_POLICY = '1';    //        Policy ID

    /* Module Stanza */
    static final char T_POLICY_MODULE_LONG = '3';
    static final char T_POLICY_MODULE_SHORT = '4';
    static final char T_POLICY_OSVER = '5';
    /**
     * These letters differ from CifModule's letters for the same fields; for example, the module
     * long name is 3 here and 5 there. Policy output and module output therefore use separate tag
     * sets.
     */
    static final char T_POLICY_FLAGS = '6';

    static final char T_POLICY_CMD = '7';
    static final char T_POLICY_OPTION = '8';
    static final char T_POLICY_VALUE = '9';

    static final char T_POLICY_VALUE_TITLE = 'A';
    static final char T_POLICY_NAME_TYPE = 'B';
    static final char T_POLICY_NAME = 'C';
    static final char T_POLICY_LIST_TYPE = 'D';

    static final char T_POLICY_NAME_FLAGS = 'E';

    static final char T_POLICY_OSVER_MSG_CODE = 'F';
    static final char T_POLICY_OPTION_MSG_CODE = 'G';

    static final char T_POLICY_EDIT_LEVEL = 'H';

    static final char T_POLICY_BUTTON_LABEL = 'I';
    static final char T_POLICY_DIALOG_TITLE = 'J';
    static final char T_POLICY_READ_ONLY = 'K';

    
    public void setVersion(char newVersion) { version = newVersion; }
    public void setPolicy(String newPolicy) { policy = newPolicy; }
    /**
     * Sets readOnly to true only when the text equals "yes" ignoring case: "YES" sets it, while
     * "y" or an empty string clears it. A null argument throws NullPointerException from length().
     */
    public void setReadOnly(String newStrValue) 
    { 
        readOnly = false; 
        if (newStrValue.length() > 0 && 
            newStrValue.toLowerCase().compareTo("yes") == 0) 
           readOnly = true; 
    }

    

    public boolean getReadOnly() { return readOnly; } 
    public char getVersion() { return version; }
    public String getPolicy() { return policy; }

    public CifPolicy() 
    {
        policy = new String();
    }

    public CifPolicy(char newVersion, String newPolicy) 
    {
        version = newVersion; 
        policy = newPolicy;
    }

    public CifModule getModule(int index) 
    {
        return (CifModule) modules.elementAt(index);
    }


    public void insertModule(CifModule mod) { modules.add(mod); }
    public void clearModules() { modules.clear(); }
    public int modulesSize() { return modules.size(); }

    public void print() 
    {
        System.out.println("----------------------");
        System.out.println("version:   " + version);
        System.out.println("policy:    " + policy);

        System.out.println("modules:");
        System.out.println("{");
        for (int i = 0; i < modules.size(); i++) {
            CifModule module = (CifModule) modules.elementAt(i);
            module.print();
        }

        System.out.println("}");
    }

   /**
    * Writes the version and policy ID, then each module's long and short names but not its version
    * or sort. For each OS version it writes the string, message code and edit level, and for each
    * selection the option, flags, value title, value, command, list type, button label, dialog
    * title and message code. For each name it writes name, type and flags, and one doubled tilde
    * ends the whole policy. For example, version 'A', policy "p1" and one module "L"/"S" with no
    * OS versions give ~0A~1p1~3L~4S~~.
    */
   public void toCifString(StringBuffer buffer) {
         
        CifModule module = null;
        CifOsVer oSver = null;
        CifCheck select = null;
        CifName oName = null;

        
       addCifTag(T_POLICY_VERSION, version, buffer);
       addCifTag(T_POLICY_POLICY, policy, buffer);

       int i, j, k, l;

        for (i = 0; i < modules.size(); i++) {
            module = (CifModule) modules.elementAt(i);
            addCifTag(T_POLICY_MODULE_LONG, module.moduleLong, buffer);
            addCifTag(T_POLICY_MODULE_SHORT, module.moduleShort, buffer);
            for (j = 0; j < module.osversSize(); j++) {
                oSver = module.getOSVer(j);
                addCifTag(T_POLICY_OSVER, oSver.osver, buffer);
                addCifTag(T_POLICY_OSVER_MSG_CODE, oSver.messageCode, buffer);
                addCifTag(T_POLICY_EDIT_LEVEL, oSver.editLevel, buffer);

                for (k = 0; k < oSver.select.selectionsSize(); k++) {
                    // Each selection is cast to CifCheck, so getSelection must return CifCheck
                    // objects or the cast throws ClassCastException.
                    select = (CifCheck) oSver.getSelect().getSelection(k);
                    addCifTag(T_POLICY_OPTION, select.option, buffer);
                    addCifTag(T_POLICY_FLAGS, select.flags, buffer);
                    addCifTag(T_POLICY_VALUE_TITLE, select.valueTitle, buffer);
                    // Value, button label and dialog title are skipped when empty. Because equals
                    // is called on them directly, none of the three may be null.
                    if (!select.value.equals(""))
                        addCifTag(T_POLICY_VALUE, select.value, buffer);
                    addCifTag(T_POLICY_CMD, select.cmd, buffer);
                    addCifTag(T_POLICY_LIST_TYPE, select.listType, buffer);
                    if (!select.buttonLabel.equals(""))
                        addCifTag(T_POLICY_BUTTON_LABEL, select.buttonLabel, buffer);
                    if (!select.dialogTitle.equals(""))
                        addCifTag(T_POLICY_DIALOG_TITLE, select.dialogTitle, buffer);
                    addCifTag(T_POLICY_OPTION_MSG_CODE, select.messageCode, buffer);

                    for (l = 0; l < select.namesSize(); l++) {
                        oName = select.getName(l);
                        addCifTag(T_POLICY_NAME, oName.name, buffer);
                        addCifTag(T_POLICY_NAME_TYPE, oName.type, buffer);
                        addCifTag(T_POLICY_NAME_FLAGS, oName.flags, buffer);
                    }
                }
            }
        }

       buffer.append("~~");
    }

    /**
     * Vector.equals compares the module lists in order through CifModule.equals, which in turn
     * compares OS versions through CifOsVer.equals.
     */
    public boolean equals(Object obj) {

        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        final CifPolicy rhs = (CifPolicy)obj;
        
        /* readOnly is not compared */
        return (
            version == rhs.version &&
            policy.equals(rhs.policy) &&
            modules.equals(rhs.modules));
    }
  
    private static native void initPolicy();
    
    static {
        initPolicy();

    }
}
