package jcif;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;
import java.util.Vector;

/**
 * The JAVA <code>CifJob</code> class.
 *
 */
public class CifJob extends CifObject {

    public void setId     (long id)        { this.id        = id;        }
    public void setStartTime(Date dStartTime) { this.startTime = dStartTime; }
    public void setFinishTime(Date dFinishTime) { this.finishTime = dFinishTime; }
    public void setStatus (int  status)    { this.status    = status;    }
    public void setFlags  (int  flags)     { this.flags     = flags;     }
    public void setMaxErrors(int  maxErrors) { this.maxErrors = maxErrors; }
    public void setRepeatSeconds(int repeatSeconds) { this.repeatSeconds = repeatSeconds; }
    public void setVersion(char version)   {  this.version = version;   }
    public void setPolicy(String policy)   { this.policy    = policy;    }
    public void setDomain(String domain)   { this.domain    = domain;    }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public void setAccount(String account) { this.account   = account;   }


    public long getId()           { return id;           }
    public Date getStartTime()  { return startTime;  }
    public Date getFinishTime(){ return finishTime; }
    public int  getStatus()       { return status;       }
    public int  getFlags()        { return flags;        }
    public int  getMaxErrors()    { return maxErrors;    }
    public int  getRepeatSeconds(){ return repeatSeconds;}
    public char getVersion()       { return version; }
    public String getPolicy()      { return policy;       }
    public String getDomain()      { return domain;       }
    public String getErrorMessage(){ return errorMessage; }
    public String getAccount()     { return account;      }

    /**
     * Constructor
     */
    public CifJob() {

	// Both times default to the moment of construction, so toCifString can format them; the fields
	// left unset here stay null.
	startTime = new Date();
	finishTime = new Date();
    }

    /**
     * Constructor
     * @param dStartTime start time
     * @param dFinishTime finish time
     * @param status job status
     * @param flags job flag
     * @param maxErrors max errors number
     * @param repeatSeconds interval between 2 job execution
     * @param version job version
     * @param policy policy
     * @param domain Job domain
     * @param errorMessage error message
     * @param account use account
     *
     */
    public CifJob(Date   dStartTime,
		  Date   dFinishTime,
		  int    status,
		  int    flags,
		  int    maxErrors,
		  int    repeatSeconds,
		  char   version,
		  String policy,
		  String domain,
		  String errorMessage,
		  String account)
    {
	// The given Date objects are stored, not copied, so a caller who changes them later also
	// changes this job; the id keeps its default of -1.
	startTime     = dStartTime;
	finishTime    = dFinishTime;
	this.status        = status;
	this.flags         = flags;
	this.maxErrors     = maxErrors;
	this.repeatSeconds = repeatSeconds;
	this.version       = version;
	this.policy        = policy;
	this.domain        = domain;
	this.errorMessage  = errorMessage;
	this.account       = account;
    }

    /**
     * Get Job launching agent
     * @param i agent order
     * @return the corresponding agent
     * @see insertAgent, clearAgents, agentsSize
     */
    public String getAgent(int i) { return (String)(agents.elementAt(i)); }

    /**
     * Add a launching agent to a job
     * @param agent agent name
     * @see getAgent, clearAgents, agentsSize
     */
    public void insertAgent(String agent) {
	agents.add(agent);
    }

    /**
     * Delete all agents of a job
     * @see getAgent, insertAgent, agentsSize
     */
    public void clearAgents() {
	agents.clear();
    }

    /**
     * Agents number in a job
     * @return agents number
     * @see getAgent, insertAgent, clearAgents
     */
    public int agentsSize() { return agents.size(); }

    /**
     * Get a job corresponding module
     * @param i order module
     * @return corresponding module
     * @see insertModule, clearModules, modulesSize
     */
    public CifJobModule getModule(int i) {
	return (CifJobModule)(modules.elementAt(i));
    }

    /**
     * adds a module to a job
     * @param module module to add
     * @see getModule, clearModules, modulesSize
     */
    public void insertModule(CifJobModule module) { modules.add(module); }

    /**
     * Deletes all modules from a job
     * @see getModule, insertModule, modulesSize
     */
    public void clearModules() { modules.clear(); }

    /**
     * returns the number module of a job
     * @see insertModule, getModule, clearModules
     */
    public int modulesSize() { return modules.size(); }

    /**
     * Mails are stored in insertion order; index i must be below mailsSize(), or the Vector throws
     * ArrayIndexOutOfBoundsException.
     */
    public CifJobMail getMail(int i) { return (CifJobMail)(mails.elementAt(i)); }

    public void insertMail(CifJobMail mail) { mails.add(mail); }

    public void clearMails() { mails.clear(); }

    public int mailsSize() { return mails.size(); }

    /**
     * Messages are stored in insertion order and written as tags in that order by toCifString.
     */
    public String getMessage(int i) { return (String)(messages.elementAt(i)); }

    public void insertMessage(String message) { messages.add(message); }

    public void clearMessages() { messages.clear(); }

    public int messagesSize() { return messages.size(); }

    public CifRecur getRecurrenceRecord()          { return recur; }

    /**
     * Replaces the recurrence record; a null record is ignored
     */
    public void setRecurrenceRecord(CifRecur recur) {
	// Passing null keeps the current record, so recur is never set to null through this method.
	if (recur != null)
	    this.recur = recur;

    }

    /**
     * Writes every field and nested record to standard output; print on the recurrence record is
     * called last.
     */
    public void print()
    {
	System.out.println("------------------------");
	System.out.println("version:        " + version);
	System.out.println("id:             " + id);

	System.out.println("status:         " + status);
	System.out.println("flags:          " + flags);
	System.out.println("max_errors:     " + maxErrors);
	System.out.println("repeat_seconds: " + repeatSeconds);
	System.out.println("policy:         " + policy);
	System.out.println("domain:         " + domain);
	System.out.println("error_msg:      " + errorMessage);

	System.out.println("account:        " + account);

	System.out.println("start_time:     " + startTime);
	System.out.println("finish_time:    " + finishTime);

	System.out.println("agents:");
	for (int i=0; i<agents.size(); i++)
	    System.out.println("    " + agents.get(i));
	System.out.println();

	System.out.println("modules:");
	for (int i=0; i<modules.size(); i++) {
	    ((CifJobModule)modules.get(i)).print();
	    System.out.println();
	}

	System.out.println("mails:");
	for (int i=0; i<mails.size(); i++)
	    ((CifJobMail)mails.get(i)).print();
	System.out.println();

	System.out.println("messages:");
	for (int i=0; i<messages.size(); i++)
	    System.out.println("    " + messages.get(i));
	System.out.println();

	System.out.println("recur info:");

	// recur starts as a new CifRecur and setRecurrenceRecord ignores null, so this call has a
	// record to print unless a subclass or package code sets the field to null.
	recur.print();
    }

    /**
     * Constructs a CifFormated string corresponding to a job
     * @param buffer string buffer to add job
     */
    public void toCifString (StringBuffer buffer) {

	// The "HH" pattern is the 24-hour clock, so 01:30 and 13:30 are written apart; a new
	// SimpleDateFormat is built per call because that class is not thread-safe.
	DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	addCifTag(T_JOB_VERSION,version ,buffer);
	addCifTag(T_JOB_ID,id,buffer);
	addCifTag(T_JOB_STATUS,status, buffer);
	addCifTag(T_JOB_FLAGS,flags,buffer);

	// format.format throws NullPointerException if a time was set to null through the setters or
	// the long constructor.
	addCifTag(T_JOB_START_TIME,format.format(startTime), buffer);
	addCifTag(T_JOB_FINISH_TIME,format.format(finishTime), buffer);

	addCifTag(T_JOB_MAX_ERRORS,maxErrors,buffer);
	addCifTag(T_JOB_REPEAT_SECONDS,repeatSeconds,buffer);
	addCifTag(T_JOB_POLICY,policy,buffer);
	addCifTag(T_JOB_DOMAIN,domain,buffer);
	addCifTag(T_JOB_ACCOUNT,account,buffer);
	addCifTag(T_JOB_ERROR_MSG,errorMessage,buffer);

	// Each agent is written as its own tag, in insertion order, so the order of the Vector is kept
	// in the output.
	for (int i=0; i<agents.size(); i++)
	    addCifTag(T_JOB_AGENT,agents.elementAt(i).toString() ,buffer);

	for (int i=0; i<modules.size(); i++)
	    ((CifJobModule)modules.elementAt(i)).toCifString(buffer);

        // Recurrence fields are written after the modules and before the mails, so a reader of
        // this string meets the tags in that order.
        recur.toCifString(buffer);

	for (int i=0; i<mails.size(); i++)
	    ((CifJobMail)mails.elementAt(i)).toCifString(buffer);

	for (int i=0; i<messages.size(); i++)
	    addCifTag(T_JOB_MESSAGE,messages.elementAt(i).toString() ,buffer);

	// The "~~" marker closes the job record; nested module, mail and recurrence output is written
	// before it and carries no marker of its own.
	buffer.append("~~");
    }

    /**
     * The fields are appended with no separator between them, and the lists and recurrence record
     * are left out after the "agents:" label.
     */
    public String toString() {
	StringBuffer	buffer = new StringBuffer();

	buffer.append("version:        " + version);
	buffer.append("id:             " + id);

	buffer.append("status:         " + status);
	buffer.append("flags:          " + flags);
	buffer.append("max_errors:     " + maxErrors);
	buffer.append("repeat_seconds: " + repeatSeconds);
	buffer.append("policy:         " + policy);
	buffer.append("domain:         " + domain);
	buffer.append("error_msg:      " + errorMessage);
	buffer.append("account:        " + account);

	buffer.append("start_time:     " + startTime);
	buffer.append("finish_time:    " + finishTime);

	buffer.append("agents:");
	return buffer.toString();
    }


    /**
     * Overriding equals method
     * @param obj jcif.CifJob object with which equality is tested
     */
    public boolean equals(Object obj) {
	if (this == obj) {
	    return true;
	}
	if ((obj == null) || (getClass() != obj.getClass())) {
	    return false;
	}
	CifJob job = (CifJob) obj;
	boolean result=true;
	// Times are compared through Utilities.isEqualNoMS, so two jobs whose times differ only below
	// one second compare equal; a null policy, domain, errorMessage or account equals only null.
	if (
		!(agents.equals(job.agents)) ||
		!(modules.equals(job.modules)) ||
		!(mails.equals(job.mails)) ||
		!(messages.equals(job.messages)) ||
		!(id == job.id) ||
		!(Utilities.isEqualNoMS(startTime, job.startTime)) ||
		!(Utilities.isEqualNoMS(finishTime, job.finishTime)) ||
		!(status == job.status) ||
		!(flags == job.flags) ||
		!(maxErrors == job.maxErrors) ||
		!(repeatSeconds == job.repeatSeconds) ||
		!(version == job.version) ||
		!(Objects.equals(policy, job.policy)) ||
		!(Objects.equals(domain, job.domain)) ||
		!(Objects.equals(errorMessage, job.errorMessage)) ||
		!(Objects.equals(account, job.account)) ||
		!(recur.equals(job.recur))
		)
	{
	    result = false;
	}
	return result;
    }

    /**
     * job agents attribute
     */
    Vector          agents = new Vector();

    /**
     * Job modules attribute
     */
    Vector          modules = new Vector();

    /**
     * Job mails attribute
     */
    Vector          mails = new Vector();

    /**
     * Job messages attribute
     */
    Vector          messages = new Vector();

    /**
     * Job id attribute
     */
    long            id = -1;

    /**
     * Job start time attribute
     */
    Date            startTime;

    /**
     * Job finish time attribute
     */
    Date            finishTime;

    /**
     * Job status attribute
     */
    int             status;

    /**
     * Job flags attribute
     */
    int             flags;

    /**
     * Job maxerrors attribute
     */
    int             maxErrors;

    /**
     * Job repeat time attribute
     */
    int             repeatSeconds;

    /**
     * Job version attribute
     */
    char            version = 'A';

    /**
     * Job policy attribute
     */
    String          policy;

    /**
     * Job domain attribute
     */
    String          domain;

    /**
     * Job error message
     */
    String          errorMessage;

    /**
     * Job account attribute
     */
    String          account;

    /**
     * Job recurrence attribute
     */
    CifRecur        recur = new CifRecur();

    /**
     * CifFormated string tag
     */
    static final char T_JOB_VERSION             = '0';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_ID                  = '1';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_START_TIME          = '2';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_FINISH_TIME         = '3';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_STATUS              = '4';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_FLAGS               = '5';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_MAX_ERRORS          = '6';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_REPEAT_SECONDS      = '7';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_POLICY              = '8';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_DOMAIN              = '9';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_ERROR_MSG           = 'A';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_AGENT               = 'B';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_MODULE_LONG         = 'C';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_MODULE_SHORT        = 'D';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_MAIL_USER           = 'E';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_MAIL_MASK           = 'F';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_MESSAGE             = 'G';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_ACCOUNT             = 'H';


    /**
     * CifFormated string tag
     */
    static final char T_JOB_RECUR_TYPE          = 'I';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_RECURRING_TIME      = 'J';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_RECUR_START_TIME    = 'K';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_MONTHINTERVAL       = 'L';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_WEEKINTERVAL        = 'M';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_DAYINTERVAL         = 'N';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_HOURINTERVAL        = 'O';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_DAYOFWEEKSTART      = 'P';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_DAYOFWEEKMASK       = 'Q';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_DAYOFMONTHMASK      = 'R';

    /**
     * CifFormated string tag
     */
    static final char T_JOB_MONTHOFYEARMASK     = 'S';


    /**
     * A job marker
     */
    final long invalidJob			= -1;

    static { initJob(); }

    /**
     * Runs once when the class is loaded, from the static block above; if the native library is
     * not loaded at that point, loading the class fails.
     */
    private native static void initJob();
}
