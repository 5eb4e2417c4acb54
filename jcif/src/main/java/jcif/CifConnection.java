/*
 * Wraps a native library that talks to a manager engine, either remotely through manager, protocol
 * and port or locally with only a username and password. The constructors store uppercased
 * credentials, and connect opens a native handle kept in cifPtr. Nearly every operation takes the
 * class-wide lock, calls setThreadData, calls one native method and then checkCall, which turns a
 * nonzero native error number into an Exception carrying the native error stack text. Because the
 * lock is on the class, calls from all instances in the process run one at a time. A few methods
 * add Java-side work before the native call: filtering or batching report records, checking file
 * paths and template permissions, and pulling correction parameters from the first report of a
 * vector.
 */
package jcif;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * <p>Title: RSAS/ESM API</p>
 *
 * <p>Description: Java API for interfacing with the RSAS/ESM engine.</p>
 */
public class CifConnection
{
    /**
     * Native connection handle returned by openConnection. Zero means no connection has been
     * opened, and connect, isConnected, close and finalize all test it against 0. close never
     * resets it, so once set it stays nonzero for the life of the object.
     */
    private long cifPtr;
    /**
     * Set only by close, and only after closeConnection and checkCall have both succeeded.
     * finalize reads it to avoid calling closeConnection a second time.
     */
    private boolean closed;
    /**
     * keyring and keyringCache are passed, together with username, into each CifQueryKeyRing that
     * getCurrentUserKeyRing builds. fileGet and filePut rely on those objects for their permission
     * checks.
     */
    private long keyring;
    private long keyringCache;
    /**
     * Decides which openConnection overload connect uses: true selects the form that takes only
     * username and password, false the form that also takes manager, protocol and port.
     */
    private boolean isLocal;
    private String manager;
    private String protocol;
    private int port;
    /**
     * username and password hold the uppercased copies made by the constructors, and the getters
     * return those copies, so "admin" is stored and returned as "ADMIN".
     */
    private String username;
    private String password;

    /* Record database types. */
    public static final int DB_ACCESS      = 0;
    public static final int DB_JOB         = 1;
    public static final int DB_POLICY      = 2;
    public static final int DB_DOMAIN      = 3;
    public static final int DB_AGENT       = 4;
    public static final int DB_MESSAGE     = 5;
    public static final int DB_MODULE      = 6;
    public static final int DB_SUMMARY     = 7;
    public static final int DB_STICKY      = 8;
    public static final int DB_STATUS      = 9;
    public static final int DB_LOCK        = 10;
    public static final int DB_SUPERSUM    = 11;
    public static final int DB_SUPER       = 12;
    public static final int DB_TMPLSUBT    = 13;
    public static final int DB_TMPLLAY     = 14;
    public static final int DB_ACL         = 15;
    public static final int DB_SUMFINAL    = 16;
    public static final int DB_SUMAGENT    = 17;
    public static final int DB_KEYRING     = 18;
    public static final int DB_MGRCERT     = 19;
    
    /* Sumfinal mode constants. */
    public static final int SF_GET_ALL		= 0x00;
    public static final int SF_GET_BEFORE	= 0x01;
    public static final int SF_GET_AFTER	= 0x02;
    
    /**
     * Slot indices into the five-element array built by getCorrectionParams. The report correction
     * methods read the array back through these same indices, so a slot must be written and read
     * under the same constant.
     */
    private static final int PARAM_JOBID     = 0;
    private static final int PARAM_SHORTNAME = 1;
    private static final int PARAM_LONGNAME  = 2;
    private static final int PARAM_AGENT     = 3;
    private static final int PARAM_POLICY    = 4;
    

    /**
     * Runs once, when the class is loaded. The library has to be loaded before initPlatform,
     * because initPlatform is itself native. A failure at either step makes the class unusable for
     * the rest of the JVM's life.
     */
    static
    {
        System.loadLibrary("jcif");
        initPlatform();
    }
    
    public String getManager() { return this.manager; }
    public String getProtocol() { return this.protocol; }
    public int getPort() { return this.port; }
    public String getUsername() { return this.username; }
    public String getPassword() { return this.password; }
    /**
     * Builds a new keyring object on every call from fields of this object. It makes no native
     * call and takes no lock.
     */
    public CifQueryKeyRing getCurrentUserKeyRing() { 
    	return new CifQueryKeyRing(this.username, this.keyring, this.keyringCache); 
    }
    public boolean isLocalConnection() { return this.isLocal; }
    /**
     * Skips the native check while no handle exists. After close the handle is still nonzero, so
     * from then on isConnectedImpl alone decides the answer.
     */
    public boolean isConnected()
    {
      return ( (cifPtr == 0) ? false : isConnectedImpl() );
    }
    
    /**
     * Stores the target and credentials only; nothing is opened until connect. A null username or
     * passwd throws NullPointerException here, because toUpperCase is called on it.
     */
    public CifConnection(String manager, String protocol, int port, String username,
                         String passwd)
    {
      this.manager = manager;
      this.protocol = protocol;
      this.port = port;
      this.username = username.toUpperCase();
      this.password = passwd.toUpperCase();
      this.isLocal = false;
    }
   
    /**
     * Local form: manager and protocol stay null and port is 0, and the getters return exactly
     * those values.
     */
    public CifConnection(String username, String password)
    {
      this.username = username.toUpperCase();
      this.password = password.toUpperCase();
      this.port = 0;
      this.isLocal = true;
    }
   
    /**
     * Opens the native connection once per object. Failure throws, and leaves the object free to
     * try connect again.
     */
    public void connect() throws Exception
    {
      // This test happens before the lock is taken. Because close leaves cifPtr nonzero, a closed
      // object also fails here, so a new CifConnection is needed to reconnect.
      if (this.cifPtr != 0)
        throw new Exception("Already connected");
      
      // Opening under the class lock keeps it from running alongside any other native call from
      // any instance.
      synchronized (CifConnection.class) {
        if (isLocal) {
      	  cifPtr =
      	      openConnection(this.username, this.password);    
        } else {
	      cifPtr =
	           openConnection(this.manager, this.protocol, this.port, this.username,
	                          this.password);
        }
      }
      
      // A zero handle means the open failed. The message appends the native error stack, and
      // cifPtr stays 0, so isConnected keeps returning false.
      if (this.cifPtr == 0)
      {
        throw new Exception("Unable to connect: " + getErrorStack());
      }
    }
 
    /**
     * Converts the native error state into an Exception. Each wrapper calls it while still holding
     * the class lock, right after its native call, so no other wrapper's native call can run
     * between the two and change what getErrorNum reports.
     */
    private void checkCall() throws Exception
    {
      if (getErrorNum() != 0)
      {
        throw new Exception(getErrorStack());
      }
    }

    public void close() throws Exception
    {
      synchronized (CifConnection.class) {
        // Closing twice, or closing a connection that never opened, does nothing: cifPtr stays 0
        // until openConnection succeeds, and closed is set once closeConnection has succeeded.
        if (this.cifPtr != 0 && !this.closed)
        {
          // If checkCall throws here, closed stays false, so a later close or finalize will call
          // closeConnection again.
          setThreadData();
	      closeConnection();
          checkCall();
          this.closed = true;
        }
      }
    }

    public boolean createNewAccessRecord(String username, String password, String keyRingString)
                                         throws Exception
    {
    	// Pattern shared by the record wrappers below: take the class lock, call setThreadData,
    	// call the native method, then run checkCall before returning. A native result is
    	// therefore returned only when the error number is zero. A false result and a thrown
    	// Exception are separate outcomes.
    	synchronized (CifConnection.class) {
	      setThreadData();
	      boolean ret = createNewAccessRecordImpl(username, password, keyRingString);
	      checkCall();
	      return ret;
    	}
    }

    public CifAccess getAccessRecord(String username) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Only this access method uppercases the name, matching how the constructors store
	      // usernames. The other access methods pass names through exactly as given.
	      CifAccess ret = getAccessRecordImpl(username.toUpperCase());
	      checkCall();
          return ret;
    	}
    }

    /* update */
    public void putAccessRecord(CifAccess temp) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      putAccessRecordImpl(temp);
	      checkCall();
    	}
    }

    /* load full set */
    public Vector getAllAccessRecords() throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // The Vector comes straight from native code and is handed to the caller unchanged; its
	      // element types are not checked here.
	      Vector ret = getAllAccessRecordsImpl();
	      checkCall();
          return ret;
    	}
    }
   
    /* delete single record */
    public void deleteAccess(String username) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // The username is not uppercased here, unlike in getAccessRecord, so a lowercase name
	      // reaches the native call as written.
	      deleteAccessImpl(username);
	      checkCall();
    	}
    }
   
    public boolean accessChangePassword(String username, String oldPwd, String newPwd,
                                        boolean isHashed, String sAccess)
                                        throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // All five arguments, including the isHashed flag, are passed through unchanged, in the
	      // same order as the native declaration.
	      boolean ret = accessChangePasswordImpl(username, oldPwd, newPwd, isHashed,
	                                  sAccess);
	      checkCall();
          return ret;
    	}
    }
      
    public boolean isPasswordInWordLists(String newpwd,
                                        String username)
                                        throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // The new password goes first and the username second, which is also the order of the
	      // native parameters.
	      boolean ret = isPasswordInWordListsImpl(newpwd, username);
	      checkCall();
          return ret;
    	}
    }
  
    public boolean createNewAgentRecord(String shortName, String longName, String hostname,
                               String ip_addr, String destId, String port,
                               String agName, String agPass, String shtName)
                               throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // The nine strings go to native code in declared order. Note that port is a String here,
	      // unlike the int port used by the remote constructor.
	      boolean ret = createNewAgentRecordImpl(shortName, longName, hostname,
	                                     ip_addr, destId, port, agName, agPass, shtName);
	      checkCall();
          return ret;
    	}
    }
  
    public CifAgent getAgentRecord(String shortName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Whatever object the native call returns is passed back once checkCall finds no error;
	      // no further check is made in Java.
	      CifAgent ret = getAgentRecordImpl(shortName);
	      checkCall();
          return ret;
    	}
    }
   
    /* update */
    public void putAgentRecord(CifAgent temp) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      putAgentRecordImpl(temp);
	      checkCall();
    	}
    }

    /* load full set */
    public Vector getAllAgentRecords() throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      Vector ret = getAllAgentRecordsImpl();
	      checkCall();
          return ret;
    	}
    }
  
    /* delete single record */
    public void deleteAgent(String shortName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      deleteAgentImpl(shortName);
	      checkCall();
    	}
    }
  
    /*
     *  Domain objects
     */
    public boolean createNewDomainRecord(String domName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Creation needs only the domain name. The boolean comes from native code.
	      boolean ret = createNewDomainRecordImpl(domName);
	      checkCall();
          return ret;
    	}
    }
  
    public CifDomain getDomainRecord(String domName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Domain records are looked up by the same name string that createNewDomainRecord takes.
	      CifDomain ret = getDomainRecordImpl(domName);
	      checkCall();
          return ret;
    	}
    }

    /* update */
    public void putDomainRecord(CifDomain temp) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      putDomainRecordImpl(temp);
	      checkCall();
    	}
    }

    /* load full set */
    public Vector getAllDomainRecords() throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      Vector ret = getAllDomainRecordsImpl();
	      checkCall();
          return ret;
    	}
    }

	/* delete single record */
    public void deleteDomain(String shortName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // The name given here goes to the native parameter declared as domName.
	      deleteDomainImpl(shortName);
	      checkCall();
    	}
    }

    /*
     *  Job objects
     */
    public CifJob getJobRecord(int jobId) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Job records are keyed by an int id, the same id that the job control methods below
	      // take.
	      CifJob ret = getJobRecordImpl(jobId);
	      checkCall();
          return ret;
    	}
    }
  
    /* update */
    public void putJobRecord(CifJob temp) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      putJobRecordImpl(temp);
	      checkCall();
    	}
    }
  
    /* load full set */
    public Vector getAllJobRecords() throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      Vector ret = getAllJobRecordsImpl();
	      checkCall();
          return ret;
    	}
    }
  
    /* delete */
    public void deleteJob(int jobId) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      deleteJobImpl(jobId);
	      checkCall();
    	}
    }
  
    public void jobStart(int jobId) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // The two jobStart overloads differ only in what they pass, an id or a whole job record.
	      // Java picks one at compile time from the argument type.
	      jobStartImpl(jobId);
	      checkCall();
    	}
    }
  
    public void jobStart(CifJob job) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      jobStartImpl(job);
	      checkCall();
    	}
    }
  
    public String jobStop(int jobId) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Returns the native result string after checkCall passes. No parsing is done in Java.
	      String ret = jobStopImpl(jobId);
	      checkCall();
          return ret;
    	}
    }
   
    public String jobQuery(int jobId) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Like jobStop, this returns the native string unchanged.
	      String ret = jobQueryImpl(jobId);
	      checkCall();
          return ret;
    	}
    }
   
    public void jobForceFinalize(int jobId) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Takes only the job id and returns nothing. Errors surface only through checkCall.
	      jobForceFinalizeImpl(jobId);
	      checkCall();
    	}
    }
  
    /*
     *  KeyRing objects
     */
    public CifKeyRing getKeyRing(String keyRing) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // The key ring is fetched by its name string.
	      CifKeyRing ret = getKeyRingImpl(keyRing);
	      checkCall();
          return ret;
    	}
    }

    /* update */
    public void putKeyRing(CifKeyRing temp) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      putKeyRingImpl(temp);
	      checkCall();
    	}
    }
  
    /*
     *  License objects
     */
    public boolean createNewLicenseRecord(Date expDate, int ipCount, int serNum,
                                 String company, String sVal) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // The Date object goes to native code as it is, unlike sumfinalDelete, which formats its
	      // date into a string first.
	      boolean ret = createNewLicenseRecordImpl(expDate, ipCount, serNum,
	                                       company, sVal);
	      checkCall();
          return ret;
    	}
    }
  
    public CifLicense getLicenseRecord() throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // The license lookup takes no key.
	      CifLicense ret = getLicenseRecordImpl();
	      checkCall();
          return ret;
    	}
    }

    /* update */
    public void putLicenseRecord(CifLicense temp) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      putLicenseRecordImpl(temp);
	      checkCall();
    	}
    }
  
    /*
     *  Message objects
     */
    public CifMessage getMessageRecord(long num) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Message records are keyed by a long number. putMessageRecord takes that number as a
	      // separate argument next to the record.
	      CifMessage ret = getMessageRecordImpl(num);
	      checkCall();
          return ret;
    	}
    }

    /* update */
    public void putMessageRecord(CifMessage temp, long num) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      putMessageRecordImpl(temp, num);
	      checkCall();
    	}
    }
   
    /* load full set */
    public Vector getAllMessageRecords() throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      Vector ret = getAllMessageRecordsImpl();
	      checkCall();
          return ret;
    	}
    }
   
    /* create */
    public boolean createNewMessageRecord(char level, long number, int msgType,
                                 int priority, String description,
                                 String suggestedAction, String documentationURL,
                                 String threatID, String message) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // All nine values go through in declared order, with level as a single char.
	      boolean ret = createNewMessageRecordImpl(level, number, msgType,
	                                       priority, description, suggestedAction,
	                                       documentationURL, threatID, message);
	      checkCall();
          return ret;
    	}
    }
   
    /*
     *  Module objects
     */
    public CifModule getModuleRecord(String shortName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // getCorrectionParams also calls this to get a module's long name, so a failure here
	      // also fails the report correction methods.
	      CifModule ret = getModuleRecordImpl(shortName);
	      checkCall();
          return ret;
    	}
    }

    /* update */
    public void putModuleRecord(CifModule temp) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      putModuleRecordImpl(temp);
	      checkCall();
    	}
    }
  
    /* load full set */
    public Vector getAllModuleRecords() throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      Vector ret = getAllModuleRecordsImpl();
	      checkCall();
          return ret;
    	}
    }
  
    /* delete */
    public void deleteModule(String shortName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      deleteModuleImpl(shortName);
	      checkCall();
    	}
    }
  
    /*
     *  Policy objects
     */
    public CifPolicy getPolicyRecord(String shortName, int jobId) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // A policy lookup needs the job id as well as the name, while deletePolicy takes the
	      // name alone.
	      CifPolicy ret = getPolicyRecordImpl(shortName, jobId);
	      checkCall();
          return ret;
    	}
    }

    /* update */
    public void putPolicyRecord(CifPolicy temp) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      putPolicyRecordImpl(temp);
	      checkCall();
    	}
    }
  
    /* load full set */
    public Vector getAllPolicyRecords(int jobId) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // The full policy set is scoped by job id, unlike the other getAll methods, which take
	      // no arguments.
	      Vector ret = getAllPolicyRecordsImpl(jobId);
	      checkCall();
          return ret;
    	}
    }
  
    /* delete */
    public void deletePolicy(String shortName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      deletePolicyImpl(shortName);
	      checkCall();
    	}
    }

    /* synchronization */
    public void policySync(CifPolicy policy) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // One policySync overload takes a whole policy record, the other only a name. Both
	      // follow the same wrapper path.
	      policySyncImpl(policy);
	      checkCall();
    	}
    }
  
    public void policySync(String name) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      policySyncImpl(name);
	      checkCall();
    	}
    }
  
    /*
     *  Status objects
     */
    public CifStatus getStatusRecord(int jobId, String shortName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Status records are keyed by the pair of job id and short name, and deleteStatus takes
	      // the same pair.
	      CifStatus ret = getStatusRecordImpl(jobId, shortName);
	      checkCall();
          return ret;
    	}
    }

    /* update */
    public void putStatusRecord(CifStatus temp) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      putStatusRecordImpl(temp);
	      checkCall();
    	}
    }

    /* load full set */
    public Vector getAllStatusRecords() throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      Vector ret = getAllStatusRecordsImpl();
	      checkCall();
          return ret;
    	}
    }
  
    /* delete */
    public void deleteStatus(int jobId, String shortName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      deleteStatusImpl(jobId, shortName);
	      checkCall();
    	}
    }
 
    /*
     *  Sticky objects
     */
    public CifSticky getStickyRecord(String shortName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Sticky records are keyed by short name, like agents and modules.
	      CifSticky ret = getStickyRecordImpl(shortName);
	      checkCall();
          return ret;
    	}
    }

    /* update */
    public void putStickyRecord(CifSticky temp) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      putStickyRecordImpl(temp);
	      checkCall();
    	}
    }

    /* load full set */
    public Vector getAllStickyRecords() throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      Vector ret = getAllStickyRecordsImpl();
	      checkCall();
          return ret;
    	}
    }
   
    /* delete */
    public void deleteSticky(String shortName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      deleteStickyImpl(shortName);
	      checkCall();
    	}
    }
  
    /*
     *  Sumfinal objects
     */
    public void putSumfinalRecord(CifSumfinal temp) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      putSumfinalRecordImpl(temp);
	      checkCall();
    	}
    }
   
    public Vector getAllSumfinalRecords(Date date, int mode) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // The date and mode go to native code unchanged. The SF_ constants are 0, 1 and 2.
	      Vector ret = getAllSumfinalRecordsImpl(date, mode);
	      checkCall();
          return ret;
    	}
    }
  
    public void sumfinalPurge() throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Takes no arguments and returns nothing; only checkCall reports whether it worked.
	      sumfinalPurgeImpl();
	      checkCall();
    	}
    }
   
    /* date format yyyy/MM/dd HH:mm:ss */
    public void sumfinalDelete(Date date) throws Exception
    {
      // A new formatter is made on each call, so no SimpleDateFormat instance, a class that is not
      // thread-safe, is shared between threads. It uses the default time zone and a 24-hour clock,
      // and a null date throws NullPointerException when formatted.
      final DateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
      synchronized (CifConnection.class) {
	      setThreadData();
	      // Formatting happens inside the lock, before setThreadData, so a formatting failure
	      // throws before any native call is made.
	      sumfinalDeleteImpl(format.format(date));
	      checkCall();
    	}
    }
   
    public void insertSuppressRecord(String host, String jobName, String sessionDate, CifSuppress sup)
                                     throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Inserts one suppression entry, where putSuppressRecords sends a whole Vector. Both
	      // identify the set by the same host, jobName and sessionDate strings.
	      insertSuppressRecordImpl(host, jobName, sessionDate, sup);
	      checkCall();
    	}
    }
  
    public void putSuppressRecords(String host, String jobName, String sessionDate, Vector sups)
                                     throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      putSuppressRecordsImpl(host, jobName, sessionDate, sups);
	      checkCall();
    	}
    }
  
    public Vector getAllSuppressRecords(String host, String jobName, String sessionDate) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Reads back the suppression entries for that host, jobName and sessionDate triple.
	      Vector ret = getAllSuppressRecordsImpl(host, jobName, sessionDate);
	      checkCall();
          return ret;
    	}
    }
 
    /*
     * Report functions
     */
    public Vector reportGet(int jobId) throws Exception
    {
    	synchronized (CifConnection.class) {
	      // The plain job-only report fetch. The filtering overload below builds on it.
	      setThreadData();
	      Vector ret = reportGetImpl(jobId);
	      checkCall();
          return ret;
    	}
    }
  
    public Vector reportGet(String host, String module, String policy, int jobId) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Arguments are reordered: host goes first, then policy before module, matching the
	      // native parameter order of agent, policy, module and job.
	      Vector ret = reportGetExImpl(host, policy, module, jobId);
	      checkCall();
          return ret;
    	}
    }
  
    /**
     * Keeps only the reports whose module name equals shortName. For example, reports with modules
     * A, B and A, filtered on "A", leave two entries.
     */
    public Vector reportGet( int jobId,  String shortName ) throws Exception
    {
      // This method takes no lock itself. The lock is held only inside the call here, and the
      // filtering below runs after it has been released.
      Vector theReportVector = this.reportGet( jobId );
      
      Iterator theReportIterator = theReportVector.iterator();
      
      while( theReportIterator.hasNext() )
      {
        CifPolicyRunReport theReportRec = ( CifPolicyRunReport ) theReportIterator.next();
        
        // equals is called on the report's module name, so a report with a null module name throws
        // NullPointerException. A null shortName removes every record.
        if ( !theReportRec.getModuleName().equals( shortName ) )
        {
          // Removing through the iterator changes the Vector returned by native code in place, and
          // that Vector is what the caller gets back.
          theReportIterator.remove();
        }
      }
      
      return theReportVector;
    }
  
  	/* Batch up the updates by record key; one native call is made per batch. */
    public void reportPut( Vector reports ) throws Exception
    {
      // Maps each key string to the Vector of reports that share it. Grouping finishes before any
      // native call, so a bad element throws before anything is sent.
      Map batches = new HashMap();
      
      for ( Iterator i = reports.iterator(); i.hasNext(); )
      {
        String recsStr = null;
        CifPolicyRunReport rec = null;
        
        try
        {
          // A null element passes the cast and then throws NullPointerException when its fields
          // are read below.
          rec = ( CifPolicyRunReport ) i.next();
        }
        catch ( ClassCastException cce )
        {
          throw new Exception( "Only CifPolicyRunReport objects can be updated" );
        }
        
        // The key joins the report's policyName, agentName, moduleName and jobId fields, plus
        // policyName again, with commas. Reports that agree on all of these land in one batch.
        recsStr = new StringBuffer().append( rec.policyName ).append( "," ).append( rec.agentName ).append( "," ).append( rec.moduleName ).append( "," ).append( Integer.toString( rec.jobId ) ).append( "," ).append( rec.policyName ).toString();
        Vector batchVector = ( Vector ) batches.get(  recsStr );
        
        if ( batchVector == null )
        {
          batchVector = new Vector();
          batches.put(  recsStr, batchVector );
        }
        
        // Within a batch, reports keep their input order.
        batchVector.add( rec );
      }
      
      // HashMap order is unspecified, so batches are sent in no set order. The lock is taken
      // separately for each batch, so other threads' calls can run in between. If checkCall
      // throws, the earlier batches have already been applied and the later ones are not sent.
      for ( Iterator i = batches.keySet().iterator(); i.hasNext(); )
      {
    	synchronized (CifConnection.class) {
	        setThreadData();
	        reportPutImpl( ( Vector ) batches.get( i.next() )  );
	        checkCall();
    	}
      }
    }
   
    /**
     * Copies a file after a path check and, unless the key ring allows reading all templates, a
     * check on the named template. Both checks run under the class lock before any native call.
     */
    public void fileGet(String source, String dest) throws Exception
    {
		synchronized (CifConnection.class) {
			
			// dest must pass the prefix and parent-segment rules of validateFilePath, otherwise
			// nothing else runs.
			validateFilePath(dest);
			
			CifQueryKeyRing keyRing = this.getCurrentUserKeyRing();
			
			// Check Template / Word group permissions. 
			if (!keyRing.canReadAllTemplates()) {
				// getCanonicalPath resolves dest against the current directory, so a relative
				// "template/a.tpl" gives an absolute path that ends in "a.tpl".
				File file = new File(dest);
				String templateName = file.getCanonicalPath();
				
				// Only the text after the last separator is kept, as the template name. If the
				// only separator sits at index 0, the name keeps its leading separator.
				int idx = templateName.lastIndexOf(File.separator);	
				if (idx > 0)
					templateName = templateName.substring(idx+1);

				// This prefix test is case-sensitive, unlike validateFilePath, so "words/x" is
				// refused here while "Words/x" moves on to the template-name check.
				if (dest.indexOf("words") == 0 || !keyRing.canReadTemplate(templateName))
					throw new Exception("You don't have permissions to read that file.");
			}
			
			// Native work starts only after both checks have passed.
			setThreadData();
			fileGetImpl(source, dest);
			checkCall();
			
		}
    }
   
    /**
     * Mirrors fileGet, but checks source, and uses write permissions in place of read permissions.
     */
    public void filePut(String dest, String source, boolean hydratorFlag) throws Exception
    {
	    synchronized (CifConnection.class) {
			validateFilePath(source);

			CifQueryKeyRing keyRing = this.getCurrentUserKeyRing();
			
			// Check Template / Word group permissions. 
			if (!keyRing.canWriteAllTemplates()) {
				File file = new File(source);
				String templateName = file.getCanonicalPath();
				
				int idx = templateName.lastIndexOf(File.separator);	
				if (idx > 0)
					templateName = templateName.substring(idx+1);

				// As in fileGet, only a lowercase "words" prefix is refused outright. Anything
				// else needs canWriteTemplate to accept the last path segment.
				if (source.indexOf("words") == 0 || !keyRing.canWriteTemplate(templateName))
					throw new Exception("You don't have permissions to write that file.");
			}

	      setThreadData();
	      filePutImpl(dest, source, hydratorFlag);
	      checkCall();
    	}
    }
    
    /**
     * Lowercases the path, then accepts it only if it starts with "template" or "words" or
     * contains "manager.txt" anywhere. After that, any ".." segment is refused. For example,
     * "Template/a.tpl" passes, while "words/../x" fails the second check.
     */
    protected void validateFilePath(String filePath) throws Exception {
    	String comp = filePath.toLowerCase();
    	if (comp.indexOf("template") != 0 && comp.indexOf("words") != 0 && comp.indexOf("manager.txt") == -1 )
	        throw new Exception("File operations are only allowed on template and word files");
    	if (hasParentSegment(filePath))
	        throw new Exception("File operations are only allowed on template and word files");
    }
    
    /**
     * Splits on both forward and back slashes and trims each piece, so "a/ .. /b" and "a\..\b"
     * count as parent segments but "a/..b" does not.
     */
    private static boolean hasParentSegment(String path) {
    	String[] parts = path.split("[/\\\\]");
    	for (int i = 0; i < parts.length; i++) {
    		if (parts[i].trim().equals(".."))
    			return true;
    	}
    	return false;
    }
    
    /**
     * The two-argument form passes false as hydratorFlag.
     */
    public void filePut(String dest, String source) throws Exception
    {
		this.filePut(dest, source, false);
    }
  
    /**
     * The name check comes before the lock and throws IllegalArgumentException, which is
     * unchecked. Only the exact lowercase strings "word" and "template" are accepted.
     */
    public Vector fileGetList(final String remoteDirName) throws Exception
    {
    	if (!remoteDirName.equals("word") && !remoteDirName.equals("template"))
    		throw new IllegalArgumentException("remoteDirName must be either \"word\" or \"template\"");
    	
		synchronized (CifConnection.class) {
		      setThreadData();
		      Vector ret = fileGetListImpl(remoteDirName);
		      checkCall();
	          return ret;
		}
    }
  
    /*
     * Template context, template subtype, and template layout objects
     */
    public CifTemplateContext getTemplateContextRecord(String layoutName, boolean parsedFlag) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // parsedFlag goes through unchanged with the layout name.
	      CifTemplateContext ret = getTemplateContextRecordImpl(layoutName, parsedFlag);
	      checkCall();
          return ret;
    	}
    }

    public void putTemplateContextRecord(CifTemplateContext temp) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      putTemplateContextRecordImpl(temp);
	      checkCall();
    	}
    }

    public void createTemplateContextRecord(String layoutName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Creates a context record from the layout name alone; later changes go through
	      // putTemplateContextRecord.
	      createTemplateContextRecordImpl(layoutName);
	      checkCall();
    	}
    }

    public void deleteTemplateContextRecord(String layoutName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      deleteTemplateContextRecordImpl(layoutName);
	      checkCall();
    	}
    }

    public CifTemplateContext esmTemplateLoadMerge(String name, String type, int reportContext, CifTemplateContext layout)
                                         throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Returns the context object produced by native code from the name, type, reportContext
	      // and layout given.
	      CifTemplateContext ret =
		      esmTemplateLoadMergeImpl(name, type, reportContext, layout);
	      checkCall();
          return ret;
    	}
    }

    public Vector getAllTemplateLayoutRecords() throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      Vector ret = getAllTemplateLayoutRecordsImpl();
	      checkCall();
          return ret;
    	}
    }

    public void putTemplateLayoutRecord(CifTemplateLayout temp) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      putTemplateLayoutRecordImpl(temp);
	      checkCall();
    	}
    }

    public void deleteTemplateLayoutRecord(String layout, String redType) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // A layout record is identified by its layout name together with redType.
	      deleteTemplateLayoutRecordImpl(layout, redType);
	      checkCall();
    	}
    }

    public Vector getAllTemplateSubTypeRecords() throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      Vector ret = getAllTemplateSubTypeRecordsImpl();
	      checkCall();
          return ret;
    	}
    }

    public void putTemplateSubTypeRecord(CifTemplateSubType temp) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      putTemplateSubTypeRecordImpl(temp);
	      checkCall();
    	}
    }
    
    public void deleteTemplateSubTypeRecord(String layout, String redType, String subType) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // The arguments are reordered to subType, redType, layout, to match the native parameter
	      // order.
	      deleteTemplateSubTypeRecordImpl(subType, redType, layout);
	      checkCall();
    	}
    }

   	public void cifRecordLock(int rsasJid, String rsasName, int dataType, int timeOut ) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // dataType and timeOut go through unchanged; nothing in Java range-checks them.
	      cifRecordLockImpl(rsasJid, rsasName, dataType, timeOut);
	      checkCall();
    	}
    }
   
    public void cifRecordLockDefault(int rsasJid, String rsasName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Same lock request without a data type or timeout.
	      cifRecordLockDefaultImpl(rsasJid, rsasName);
	      checkCall();
    	}
    }
   
    public void cifRecordLockInteractive(int rsasJid, String rsasName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      cifRecordLockInteractiveImpl(rsasJid, rsasName);
	      checkCall();
    	}
    }
   
    public void cifRecordUnlock(int rsasJid, String rsasName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Nothing in this class pairs a lock call with this unlock. Callers must call it
	      // themselves, including after an exception.
	      cifRecordUnlockImpl(rsasJid, rsasName);
	      checkCall();
    	}
    }
   
    public void templateLockDefault(String templateName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Template locks are keyed only by template name and are released with templateUnlock.
	      templateLockDefaultImpl(templateName);
	      checkCall();
    	}
    }
   
    public void templateLockInteractive(String templateName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      templateLockInteractiveImpl(templateName);
	      checkCall();
    	}
    }
   
    public void templateUnlock(String templateName) throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      templateUnlockImpl(templateName);
	      checkCall();
    	}
    }
   
    public Date getManagerTime() throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Returns the manager's time as a Date built in native code.
	      Date ret = getManagerTimeImpl();
	      checkCall();
          return ret;
    	}
    }

    public String getManagerPlatform() throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      String ret = getManagerPlatformImpl();
	      checkCall();
          return ret;
    	}
    }

    public String getManagerVersion() throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      String ret = getManagerVersionImpl();
	      checkCall();
          return ret;
    	}
    }

    /**
     * Unlike the instance wrappers, this static call takes no lock and skips setThreadData and
     * checkCall, so it needs no connection and native errors are not turned into Exceptions.
     */
    public static boolean isInternational() throws Exception
    {
	      return isInternationalImpl();
    }
   
    public void updateManagerOptions() throws Exception
    {
    	synchronized (CifConnection.class) {
	      setThreadData();
	      // Takes no arguments. Errors surface through checkCall as usual.
	      updateManagerOptionsImpl();
	      checkCall();
    	}
    }
  	/* 
   	 * The following are thin wrappers for JNI calls. The vector must hold at least one
     * CifPolicyRunReport; the remaining native parameters are taken from its first element.
     */
    
    private Object[] getCorrectionParams( Vector reports ) throws Exception
    {
    	// Five slots, one for each PARAM_ index.
    	Object[] o = new Object[5];
      
    	// Only the first report is read. An empty Vector throws ArrayIndexOutOfBoundsException,
    	// and an element of another type throws ClassCastException.
    	CifPolicyRunReport par = ( CifPolicyRunReport ) reports.get(0);
      
    	o[PARAM_JOBID] = new Integer( par.getJobId() );
      	o[PARAM_SHORTNAME] = par.getModuleName();
    	// getModuleRecord takes and releases the class lock on its own. A null module record here
    	// throws NullPointerException before any report call is made.
    	o[PARAM_LONGNAME] = getModuleRecord( par.getModuleName() ).getModuleLong();
    	o[PARAM_AGENT] = par.getAgentName();
    	o[PARAM_POLICY] = par.getPolicyName();
      
    	return o;
    }
  
    public void reportCorrect( Vector reports, String username, String comment ) throws Exception
    {
    	// The parameters are gathered before the lock is taken, so other threads can run native
    	// calls between this lookup and the correction itself.
    	Object[] o = getCorrectionParams( reports );
      
    	synchronized (CifConnection.class) {
	    	setThreadData();
	    	// The job id is unboxed from its Integer slot; the other four slots are cast back to
	    	// String.
	    	reportCorrectImpl( reports, username, comment, ( ( Integer ) o[PARAM_JOBID] ).intValue(), ( String ) o[PARAM_SHORTNAME], ( String ) o[PARAM_LONGNAME], ( String ) o[PARAM_AGENT], ( String ) o[PARAM_POLICY]
	                          );
	    	checkCall();
    	}
    }
  
    public void reportUncorrect( Vector reports, String username, String comment ) throws Exception
    {
    	Object[] o = getCorrectionParams( reports );
      
    	synchronized (CifConnection.class) {
	    	setThreadData();
	    	reportUncorrectImpl( reports, username, comment, ( ( Integer ) o[PARAM_JOBID] ).intValue(), ( String ) o[PARAM_SHORTNAME], ( String ) o[PARAM_LONGNAME], ( String ) o[PARAM_AGENT], ( String ) o[PARAM_POLICY]
	                            );
	    	checkCall();
    	}
    }

   
    public void reportUpdateSnapshot( Vector reports ) throws Exception
    {
    	Object[] o = getCorrectionParams( reports );
      
    	synchronized (CifConnection.class) {
	    	setThreadData();
	    	reportUpdateSnapshotImpl( reports, ( ( Integer ) o[PARAM_JOBID] ).intValue(), ( String ) o[PARAM_SHORTNAME], ( String ) o[PARAM_LONGNAME], ( String ) o[PARAM_AGENT], ( String ) o[PARAM_POLICY]
	                                );
	    	checkCall();
    	}
    }
  
    public void reportUpdateList( Vector reports, String in ) throws Exception
    {
    	Object[] o = getCorrectionParams( reports );
      
    	synchronized (CifConnection.class) {
	    	setThreadData();
	    	// The caller's in string takes the long name slot, so the long name that
	    	// getCorrectionParams looked up goes unused, but that lookup must still succeed.
	    	reportUpdateListImpl( reports, ( ( Integer ) o[PARAM_JOBID] ).intValue(), ( String ) o[PARAM_SHORTNAME], in, ( String ) o[PARAM_AGENT], ( String ) o[PARAM_POLICY]
	                             );
	    	checkCall();
    	}
    }
  
    public void reportTemplateUpdate( Vector reports, String in, String dataSet, String modName, int edit ) throws Exception
    {
    	// This call takes no parameters from the reports, so an empty Vector is not rejected in
    	// Java.
    	synchronized (CifConnection.class) {
        	setThreadData();
        	reportTemplateUpdateImpl( reports, in, dataSet, modName, edit );
        	checkCall();
    	}
    }
      
    /**
     * When the object is finalised with a live native handle, the connection is closed unless
     * close did so already, and its native resources are freed. This is not done under the
     * class-wide lock and checkCall is not used, so errors here are ignored.
     */
    protected void finalize() throws Throwable
    {
      if( cifPtr != 0 )
      {
        if( !closed )
          closeConnection();
        // freeNativeResources runs here even when close has already succeeded, since close itself
        // never calls it.
        freeNativeResources();
      }
    }


    /**************** Native Methods ***********************/

    private static native void initPlatform();
    
    /**
     * Nonzero means the last native call failed. checkCall reads it after every wrapped call.
     */
    private native long getErrorNum();

    private native String getErrorStack();
    
    protected native void freeNativeResources();
    
    /**
     * Every synchronized wrapper calls this first, before its own native method.
     */
    private native void setThreadData() throws Exception;
    
    /**
     * Returns the connection handle, or 0 on failure, which connect turns into an Exception.
     */
    private native long openConnection(String mname, String protocol, int port, String userName,
					   String password);

    private native long openConnection(String userName, String password);

    private native void closeConnection();
    
    private native boolean isConnectedImpl();
    
    private native boolean createNewAccessRecordImpl(String username, String password,
                                       String groupMembership);

    private native CifAccess getAccessRecordImpl(String username);

    private native void putAccessRecordImpl(CifAccess access);

    private native Vector getAllAccessRecordsImpl();

    private native void deleteAccessImpl(String username);
   
    private native boolean accessChangePasswordImpl(String username, String oldPwd,
                                      String newPwd, boolean isHashed,
                                      String sAccess);
    
    private native boolean isPasswordInWordListsImpl(String newpwd, String username);
    
    private native CifAgent getAgentRecordImpl(String shortName);

    private native void putAgentRecordImpl(CifAgent agent);

    private native Vector getAllAgentRecordsImpl();

    private native void deleteAgentImpl(String shortName);
  
    private native boolean createNewAgentRecordImpl(String shortName, String longName,
                                      String hostname, String ip_addr, String destId,
                                      String port, String agName, String agPass,
                                      String shtName);
  
    private native boolean createNewDomainRecordImpl(String domName);
  
    private native CifDomain getDomainRecordImpl(String domName);
  
    private native void putDomainRecordImpl(CifDomain dom);
  
    private native Vector getAllDomainRecordsImpl();
 
    private native void deleteDomainImpl(String domName);

    private native CifJob getJobRecordImpl(int jobId);
  
    private native void putJobRecordImpl(CifJob job);
  
    private native Vector getAllJobRecordsImpl();
    
    private native void deleteJobImpl(int jobId);
  
    private native void jobStartImpl(int jobId);
  
    private native void jobStartImpl(CifJob job);
  
    private native String jobStopImpl(int jobId);
   
    private native String jobQueryImpl(int jobId);
   
    private native void jobForceFinalizeImpl(int jobId);
   
    private native CifKeyRing getKeyRingImpl(String keyRing);
  
    private native void putKeyRingImpl(CifKeyRing keyRing);
 
    private native boolean createNewLicenseRecordImpl(Date expDate, int ipCount, int serNum,
                                        String company, String sVal);
   
    private native CifLicense getLicenseRecordImpl();
  
    private native void putLicenseRecordImpl(CifLicense lic);
  
    private native CifMessage getMessageRecordImpl(long num);
  
    private native void putMessageRecordImpl(CifMessage msg, long num);
  
    private native Vector getAllMessageRecordsImpl();

    public native boolean createNewMessageRecordImpl(char level, long number, int msgType,
                                       int priority, String description,
                                       String suggestedAction, String documentationURL,
                                       String threatID, String message);
  
    private native CifModule getModuleRecordImpl(String shortName);

    private native void putModuleRecordImpl(CifModule mod);
  
    private native Vector getAllModuleRecordsImpl();

    private native void deleteModuleImpl(String shortName);
  
    private native CifPolicy getPolicyRecordImpl(String shortName, int jobId);
  
    private native void putPolicyRecordImpl(CifPolicy pol);
  
    private native Vector getAllPolicyRecordsImpl(int jobId);
  
    private native void deletePolicyImpl(String shortName);
  
    private native void policySyncImpl(CifPolicy pol);
  
    private native void policySyncImpl(String shortName);
  
    private native CifStatus getStatusRecordImpl(int jobId, String shortName);
    
    private native void putStatusRecordImpl(CifStatus status);
  
    private native Vector getAllStatusRecordsImpl();
  
    private native void deleteStatusImpl(int jobId, String shortName);
  
    private native CifSticky getStickyRecordImpl(String shortName);
  
    private native void putStickyRecordImpl(CifSticky sticky);
  
    private native Vector getAllStickyRecordsImpl();
  
    private native void deleteStickyImpl(String shortName);
  
    private native void putSumfinalRecordImpl(CifSumfinal sumfinal);

    private native Vector getAllSumfinalRecordsImpl(Date date, int mode);
  
    private native void sumfinalPurgeImpl();
   
    private native void sumfinalDeleteImpl(String date);
   
    private native void insertSuppressRecordImpl(String host, String jobName, String sessionDate, CifSuppress sup);
    private native void putSuppressRecordsImpl(String host, String jobName, String sessionDate, Vector sups);
    private native Vector getAllSuppressRecordsImpl(String host, String jobName, String sessionDate);
 
    private native CifTemplateContext getTemplateContextRecordImpl(String shortName, boolean parsedFlag);
  
    private native void putTemplateContextRecordImpl(CifTemplateContext layt);
  
	private native void createTemplateContextRecordImpl(String layout);

	private native void deleteTemplateContextRecordImpl(String layoutName);

	private native CifTemplateContext esmTemplateLoadMergeImpl(String srcPath,
										String redType,
										int fileSize, 
										CifTemplateContext layout);
  
    private native Vector getAllTemplateLayoutRecordsImpl();
  
    private native void putTemplateLayoutRecordImpl(CifTemplateLayout layt);

	private native void deleteTemplateLayoutRecordImpl(String layoutName, String redType);

	private native Vector getAllTemplateSubTypeRecordsImpl();
  
    private native void putTemplateSubTypeRecordImpl(CifTemplateSubType stype);

	private native void deleteTemplateSubTypeRecordImpl(String typeName, String redType, String layoutName);
  
    /**
     * The plain fetch by job id. reportGetExImpl below adds agent, policy and module filters.
     */
    private native Vector reportGetImpl(int jobId);
    private native Vector reportGetExImpl(String agentName, String policyName, String moduleName, int jobId);
    /**
     * Receives one batch built by reportPut per call.
     */
    private native void reportPutImpl(Vector reports);
   
    private native void fileGetImpl(String source, String dest);
    private native void filePutImpl(String dest, String source, boolean hydratorFlag);

    private native Vector fileGetListImpl(String type);

    private native void cifRecordLockImpl(int rsasJid, String rsasName, int dataType, int timeOut);
    private native void cifRecordLockDefaultImpl(int rsasJid, String rsasName);
    private native void cifRecordLockInteractiveImpl(int rsasJid, String rsasName);
    private native void cifRecordUnlockImpl(int rsasJid, String rsasName);   

    private native void templateLockDefaultImpl(String templateName);
    private native void templateLockInteractiveImpl(String templateName);
    private native void templateUnlockImpl(String templateName); 
 
    private native Date getManagerTimeImpl();
    private native String getManagerPlatformImpl();
    private native String getManagerVersionImpl();
    private native void updateManagerOptionsImpl();
    private static native boolean isInternationalImpl();
    
    /**
     * The correction natives take the criteria Vector plus the job, module, agent and policy
     * values that getCorrectionParams drew from the first report.
     */
    private native void reportCorrectImpl( Vector criteria, String username, String reason, int jobId, String shortName, String longName, String msgShortName, String policyShortName );
    private native void reportUncorrectImpl( Vector criteria, String username, String reason, int jobId, String shortName, String longName, String msgShortName, String policyShortName );
    private native void reportUpdateSnapshotImpl( Vector criteria, int jobId, String shortName, String longName, String msgShortName, String policyShortName );
    private native void reportUpdateListImpl( Vector criteria, int jobId, String shortName, String in, String msgShortName, String policyShortName );
    private native void reportTemplateUpdateImpl( Vector criteria, String in, String dataSet, String modName, int edit );
   
    
	/*
	 * Method: convertAndPrintCifTemplateContextRecord
	 * @param layt CifTemplateContext object
	 * @throws Exception
	 */
	public void convertAndPrintCifTemplateContextRecord(CifTemplateContext layt) throws Exception
	{
		// Follows the same lock, setThreadData, native call and checkCall pattern. The record is
		// passed through as given.
		synchronized (CifConnection.class) {
			setThreadData();
			convertAndPrintCifTemplateContextRecordImpl(layt);
			checkCall();
		}
	}

	/**
	 * Native function to convert and print a CifTemplateContext.
	 */
	private native void convertAndPrintCifTemplateContextRecordImpl(CifTemplateContext layt);

	/*
	 * Method: sendMessage
	 * @param jobId job identifier
	 * @param type message type
	 * @throws Exception
	 */
	public void sendMessage(int jobId, int type, String message, String host) throws Exception
	{
		synchronized (CifConnection.class) {
			setThreadData();
			// The job id, type, message and host are passed through in declared order; nothing is
			// returned.
			sendMessageImpl(jobId, type, message, host);
			checkCall();
		}
	}
	
	/*
	 * Method: receiveMessage
	 * @param jobId job identifier
	 * @param type message type
	 * @return String
	 * @throws Exception
	 */
	public String receiveMessage(int jobId, int type, String host) throws Exception
	{
		// Declared outside the lock so that the value set inside can be returned after the lock is
		// released. Any result comes from the native call once checkCall has passed.
		String message = null;
		
		synchronized (CifConnection.class) {
			setThreadData();
			message = this.receiveMessageImpl(jobId, type, host);
			checkCall();
		}		
		
		return message;
	}
	
	/**
	 * Native function to send a message.
	 */
	private native void sendMessageImpl(int jobId, int type, String message, String host);
	
	/*
	 * Native function to receive a message.
	 */
	private native String receiveMessageImpl(int jobId, int type, String host);
}
