/*
 * Holds a summary record: version, policy, domain, finish time, job id and an ordered list of
 * CifSumfinalAgent entries, each of which holds its own modules. toCifString writes the top-level
 * tags with the finish time formatted as text. It then lets each agent append its own tags and its
 * modules' tags, and closes the record with "~~". The class runs a native initializer when loaded,
 * and print dumps the whole tree.
 */
package jcif;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class CifSumfinal extends CifObject
{
    char            version;
    String          policy;
    String          domain;
    Date            finishTime;
    int             jobId;
    /**
     * Filled only through insertAgent, so every element is a CifSumfinalAgent and the casts hold.
     */
    Vector          agents;

    //////////////////////////////
    // Constructors
    //////////////////////////////

    public CifSumfinal() {
        agents = new Vector();

        policy = new String();
        domain = new String();
        // The default finish time is the moment of construction, not zero.
        finishTime = new Date();
    }

    public CifSumfinal(char version, String policy, String domain, Date finishTime,
        int jobId) {
        agents = new Vector();

        this.version = version;
        this.policy = policy;
        this.domain = domain;
        this.finishTime = finishTime;
        this.jobId = jobId;
    }


    //////////////////////////////
    // Getters
    //////////////////////////////

    public char getVersion() { return(version); }
    public String getPolicy() { return(policy); }
    public String getDomain() { return(domain); }
    /**
     * Returns the stored Date itself, not a copy, so changing it changes what toCifString writes
     * later.
     */
    public Date getFinishTime() { return(finishTime); }
    public int getJobId() { return(jobId); }

    public CifSumfinalAgent getAgent(int index) { return((CifSumfinalAgent)agents.elementAt(index)); }

    //////////////////////////////
    // Setters
    //////////////////////////////

    public void setVersion(char param) { version = param; }
    public void setPolicy(String param) { policy = param; }
    public void setDomain(String param) { domain = param; }
    public void setFinishTime(Date param) { finishTime = param; }
    public void setJobId(int param) { jobId = param; }

    public void insertAgent(CifSumfinalAgent param) { agents.add(param); }

    public void clearAgents() { agents.clear(); }

    public int agentsSize() { return(agents.size()); }



    // Debugging function
    public void print() {

        System.out.println("----------------------");
        System.out.println("version:     " + version);
        System.out.println("policy:      " + policy);
        System.out.println("domain:      " + domain);
        System.out.println("finish_time: " + finishTime);
        System.out.println("job_id:      " + jobId);
        System.out.println("agents:");
        System.out.println("{");
        for(int i = 0; i < agents.size(); i++) {
            ((CifSumfinalAgent)agents.get(i)).print();
            System.out.println("");
        }
        System.out.println("}");
    }


    // Convert to the Cif String format
    public void toCifString(StringBuffer buf) {

        // A new formatter for each call, in the default time zone. With HH the hour runs from 00
        // to 23, so 14:05:09 is written as 14:05:09.
        SimpleDateFormat df;
        df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        // Order is version, finish time, policy, domain, job id, then agents, then "~~"; the
        // finish time goes in as formatted text, not as a number.
        addCifTag(T_SUMFINAL_VERSION, version, buf);
        addCifTag(T_SUMFINAL_FINISH_TIME, df.format(finishTime), buf);
        addCifTag(T_SUMFINAL_POLICY, policy, buf);
        addCifTag(T_SUMFINAL_DOMAIN, domain, buf);
        addCifTag(T_SUMFINAL_JOB_ID, jobId, buf);
        for(int i = 0; i < agents.size(); i++)
            ((CifSumfinalAgent)agents.elementAt(i)).toCifString(buf);

        buf.append("~~");
    }



    // Static initializer that calls a native initialization method
    static {
        // Runs once at class initialization, so the native implementation has to be linked before
        // first use.
        initSumfinal();
    }
    private static native void initSumfinal();



    static final char T_SUMFINAL_VERSION            = '0';
    static final char T_SUMFINAL_POLICY             = '1';
    static final char T_SUMFINAL_FINISH_TIME        = '2';
    static final char T_SUMFINAL_JOB_ID             = '3';
    /**
     * Agent and module tags are written by CifSumfinalAgent and CifSumfinalModule, which declare
     * the same characters; domain takes '8', after the module tags.
     */
    static final char T_SUMFINAL_AGENT              = '4';
    static final char T_SUMFINAL_MODULE_LONG        = '5';
    static final char T_SUMFINAL_MODULE_SHORT       = '6';
    static final char T_SUMFINAL_MODULE_LEVEL_COUNT = '7';
    static final char T_SUMFINAL_DOMAIN             = '8';
}
