/*
 * Groups the CifSumfinalModule entries reported under one agent name inside a CifSumfinal record.
 * toCifString writes the agent tag followed by every module's tags in insertion order. It adds no
 * terminator, because CifSumfinal closes the whole record.
 */
package jcif;

import java.util.Vector;

public class CifSumfinalAgent extends CifObject
{
    String          agent;
    /**
     * Holds only CifSumfinalModule objects, since insertModule is the sole way in; getModule casts
     * back.
     */
    Vector          modules;


    public String getAgent() { return(agent); }

    public void setAgent(String param) { agent = param; }


    public CifSumfinalModule getModule(int index) { 
        return((CifSumfinalModule)modules.elementAt(index)); 
    }
    public void insertModule(CifSumfinalModule param) { modules.add(param); }
    public void clearModules() { modules.clear(); }
    public int modulesSize() { return(modules.size()); }


    public CifSumfinalAgent() {
        modules = new Vector();

        // Empty string rather than null for the default agent name.
        agent = new String();
    }


    public CifSumfinalAgent(String agent) {
        modules = new Vector();

        this.agent = agent;
    }


    // Debugging function
    public void print() {
        System.out.println("    agent: " + agent);
        System.out.println("    modules:");
        System.out.println("    {");
        for(int i = 0; i < modules.size(); i++) {
            ((CifSumfinalModule)modules.get(i)).print();
            System.out.println("");
        }
        System.out.println("    }");
    }


    // Convert to the Cif String format
    public void toCifString(StringBuffer buf) {
        addCifTag(T_SUMFINAL_AGENT, agent, buf);
        for(int i = 0; i < modules.size(); i++)
            ((CifSumfinalModule)modules.elementAt(i)).toCifString(buf);
    }


    static final char T_SUMFINAL_AGENT              = '4';
}
