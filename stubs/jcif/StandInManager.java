/*
 * STAND-IN for the manager engine that libjcif talks to, which can't be had here (a server that
 * commands other machines). This is not the real manager: it keeps the manager's records in
 * memory for the life of the JVM, shared by all connections, and runs no agents. The stand-in
 * bridge jcif_bridge.c sends every native method of the jcif classes to call().
 */
package jcif;

import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInManager
{
    static final String VERSION = "jcif stand-in manager 1.0";

    // Records by their natural key.
    static Map accounts = new TreeMap(), accountRings = new HashMap(), agents = new TreeMap(),
        domains = new TreeMap(), jobs = new TreeMap(), messages = new TreeMap(),
        modules = new TreeMap(), policies = new TreeMap(), statuses = new TreeMap(),
        stickies = new TreeMap(), sumfinals = new TreeMap(), suppressions = new HashMap(),
        contexts = new TreeMap(), layouts = new TreeMap(), subtypes = new TreeMap(),
        wordFiles = new TreeMap(), templateFiles = new TreeMap(), locks = new HashMap(),
        queues = new HashMap();
    static Vector reports = new Vector();
    // Stored key rings by name; a handle points at a stored ring by its name or at a working copy.
    static Map rings = new HashMap(), ringHandles = new HashMap();
    static long lastHandle;
    static Map sessions = new WeakHashMap();
    static CifConnection current;

    // One session per CifConnection.
    String user;
    long handle;
    boolean closed;
    String error;

    public static synchronized Object call(Object self, String name, Object[] args) throws Throwable
    {
        // Static natives: init*, initPlatform, isInternationalImpl.
        if (self instanceof Class)
            return name.equals("isInternationalImpl") ? Boolean.FALSE : null;
        if (self instanceof CifQueryKeyRing)
            return keyRing((CifQueryKeyRing) self, name, args);
        StandInManager s = (StandInManager) sessions.get(self);
        if (s == null) {
            s = new StandInManager();
            sessions.put(self, s);
        }
        current = (CifConnection) self;
        try {
            return find(name, args).invoke(s, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            s.error = t.getMessage() != null ? t.getMessage() : t.toString();
            return null;
        }
    }

    /* The session method of that name whose parameters take these arguments. */
    static Method find(String name, Object[] args)
    {
        Method[] all = StandInManager.class.getDeclaredMethods();
        for (int i = 0; i < all.length; i++) {
            Class[] p = all[i].getParameterTypes();
            if (!all[i].getName().equals(name) || p.length != args.length
                || Modifier.isStatic(all[i].getModifiers()))
                continue;
            boolean fits = true;
            for (int j = 0; j < p.length; j++)
                fits &= args[j] == null ? !p[j].isPrimitive()
                    : MethodType.methodType(p[j]).wrap().returnType().isInstance(args[j]);
            if (fits)
                return all[i];
        }
        throw new UnsupportedOperationException(name);
    }

    static Object get(Map records, Object key) throws Exception
    {
        Object o = records.get(key);
        if (o == null)
            throw new Exception("not found: " + key);
        return o;
    }

    static void delete(Map records, Object key) throws Exception
    {
        get(records, key);
        records.remove(key);
    }

    static boolean create(Map records, Object key, Object record)
    {
        if (records.containsKey(key))
            return false;
        records.put(key, record);
        return true;
    }

    static long privateLong(Class c, String field, Object o) throws Exception
    {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        return f.getLong(o);
    }

    static String[] lines(byte[] data)
    {
        return new String(data).split("\r?\n");
    }

    /*
     * Session
     */
    long getErrorNum() { return error == null ? 0 : 1; }
    String getErrorStack() { return error; }
    void setThreadData() { error = null; }
    void closeConnection() throws Exception
    {
        if (closed)
            throw new Exception("connection already closed");
        closed = true;
    }
    boolean isConnectedImpl() { return handle != 0 && !closed; }
    void freeNativeResources() {}
    void updateManagerOptionsImpl() {}

    long openConnection(String manager, String protocol, int port, String userName, String password)
        throws Exception
    {
        return openConnection(userName, password);
    }

    long openConnection(String userName, String password) throws Exception
    {
        CifAccess account = (CifAccess) accounts.get(userName.toUpperCase());
        if (password.length() == 0 || (account != null && !account.password.equalsIgnoreCase(password)))
            throw new Exception("invalid user name or password");
        String ring = (String) accountRings.get(userName.toUpperCase());
        Long ringHandle = Long.valueOf(++lastHandle);
        ringHandles.put(ringHandle, ring != null ? ring : userName);
        Field f = CifConnection.class.getDeclaredField("keyring");
        f.setAccessible(true);
        f.setLong(current, ringHandle.longValue());
        user = userName;
        handle = ++lastHandle;
        return handle;
    }

    /*
     * Accounts
     */
    boolean createNewAccessRecordImpl(String username, String password, String keyRing)
    {
        CifAccess a = new CifAccess();
        a.setUser(username);
        a.setPassword(password);
        if (!create(accounts, a.user, a))
            return false;
        if (keyRing != null && keyRing.length() > 0)
            accountRings.put(a.user, keyRing);
        return true;
    }

    CifAccess getAccessRecordImpl(String username) throws Exception
    {
        return (CifAccess) get(accounts, username.toUpperCase());
    }

    void putAccessRecordImpl(CifAccess a) { accounts.put(a.user, a); }
    Vector getAllAccessRecordsImpl() { return new Vector(accounts.values()); }
    void deleteAccessImpl(String username) throws Exception { delete(accounts, username.toUpperCase()); }

    boolean accessChangePasswordImpl(String username, String oldPwd, String newPwd, boolean isHashed,
                                     String sAccess) throws Exception
    {
        CifAccess a = getAccessRecordImpl(username);
        if (!a.password.equalsIgnoreCase(oldPwd))
            return false;
        a.insertPasswordHistory(a.password);
        a.setPassword(newPwd);
        return true;
    }

    boolean isPasswordInWordListsImpl(String newpwd, String username)
    {
        for (Iterator i = wordFiles.values().iterator(); i.hasNext(); ) {
            String[] words = lines((byte[]) i.next());
            for (int j = 0; j < words.length; j++)
                if (words[j].equalsIgnoreCase(newpwd))
                    return true;
        }
        return false;
    }

    /*
     * Agents, domains
     */
    boolean createNewAgentRecordImpl(String shortName, String longName, String hostname, String ip_addr,
                                     String destId, String port, String agName, String agPass,
                                     String shtName)
    {
        CifAgent a = new CifAgent();
        a.setVersion('A');
        a.setAgent(shortName);
        return create(agents, shortName, a);
    }

    CifAgent getAgentRecordImpl(String shortName) throws Exception { return (CifAgent) get(agents, shortName); }
    void putAgentRecordImpl(CifAgent a) { agents.put(a.agent, a); }
    Vector getAllAgentRecordsImpl() { return new Vector(agents.values()); }
    void deleteAgentImpl(String shortName) throws Exception { delete(agents, shortName); }

    boolean createNewDomainRecordImpl(String domName)
    {
        CifDomain d = new CifDomain('A', domName);
        return create(domains, domName, d);
    }

    CifDomain getDomainRecordImpl(String domName) throws Exception { return (CifDomain) get(domains, domName); }
    void putDomainRecordImpl(CifDomain d) { domains.put(d.domain, d); }
    Vector getAllDomainRecordsImpl() { return new Vector(domains.values()); }
    void deleteDomainImpl(String domName) throws Exception { delete(domains, domName); }

    /*
     * Jobs
     */
    CifJob getJobRecordImpl(int jobId) throws Exception { return (CifJob) get(jobs, Long.valueOf(jobId)); }
    void putJobRecordImpl(CifJob job) { jobs.put(Long.valueOf(job.id), job); }
    Vector getAllJobRecordsImpl() { return new Vector(jobs.values()); }
    void deleteJobImpl(int jobId) throws Exception { delete(jobs, Long.valueOf(jobId)); }

    void jobStartImpl(int jobId) throws Exception
    {
        jobStartImpl(getJobRecordImpl(jobId));
    }

    void jobStartImpl(CifJob job)
    {
        if (job.id == job.invalidJob)
            job.id = jobs.isEmpty() ? 1 : ((Long) ((TreeMap) jobs).lastKey()).longValue() + 1;
        putJobRecordImpl(job);
        job.status = CifStatus.JS_RUNNING;
        job.startTime = new Date();
    }

    String jobStopImpl(int jobId) throws Exception
    {
        CifJob job = getJobRecordImpl(jobId);
        String text = "job " + jobId + (job.status == CifStatus.JS_RUNNING ? " stopped" : " was not running");
        job.status = CifStatus.JS_STOPPED;
        return text;
    }

    String jobQueryImpl(int jobId) throws Exception { return getJobRecordImpl(jobId).toString(); }

    void jobForceFinalizeImpl(int jobId) throws Exception
    {
        CifJob job = getJobRecordImpl(jobId);
        job.status = CifStatus.JS_COMPLETE;
        job.finishTime = new Date();
    }

    /*
     * Key rings: a key is a verb, a kind and a name ("*" for all), or a plain key such as
     * ManageUsers.
     */
    static final Pattern GRANT =
        Pattern.compile("(All)?(Domain|Polic|Template)[a-z]*(Read|Write|Execute|Create|Snapshot)(Update)?");
    static final Pattern CHECK =
        Pattern.compile("(Read|Write|Execute|Create|Snapshot)(Update)?(All)?(Domain|Polic|Template)[a-z]*");

    static Set storedRing(String name)
    {
        Set keys = (Set) rings.get(name);
        return keys != null ? keys : new HashSet();
    }

    static Set ringKeys(CifQueryKeyRing ring) throws Exception
    {
        Object o = ringHandles.get(Long.valueOf(privateLong(CifQueryKeyRing.class, "keyring_id", ring)));
        if (o == null)
            throw new Exception("no key ring");
        return o instanceof String ? storedRing((String) o) : (Set) o;
    }

    static Object keyRing(CifQueryKeyRing ring, String name, Object[] args) throws Exception
    {
        if (name.equals("setThreadData"))
            return null;
        Set keys = ringKeys(ring);
        String arg = args.length > 0 ? (String) args[0] : "*";
        if (name.startsWith("can")) {
            String key = name.substring(3, name.length() - 4);
            Matcher m = CHECK.matcher(key);
            if (!m.matches())
                return Boolean.valueOf(keys.contains(key));
            String kind = m.group(1) + " " + m.group(4) + " ";
            return Boolean.valueOf(keys.contains(kind + "*") || keys.contains(kind + arg));
        }
        boolean add = name.startsWith("add");
        String key = name.substring(add ? 3 : 6, name.length() - 7);
        Matcher m = GRANT.matcher(key);
        if (m.matches())
            key = m.group(3) + " " + m.group(2) + " " + (m.group(1) != null ? "*" : arg);
        if (add)
            keys.add(key);
        else
            keys.remove(key);
        return null;
    }

    CifKeyRing getKeyRingImpl(String keyRing)
    {
        Long h = Long.valueOf(++lastHandle);
        ringHandles.put(h, new HashSet(storedRing(keyRing)));
        return new CifKeyRing(keyRing, h.longValue(), 0);
    }

    void putKeyRingImpl(CifKeyRing ring) throws Exception
    {
        rings.put(ring.getAccountName(), new HashSet(ringKeys(ring)));
    }

    /*
     * Licence: none installed, no key accepted.
     */
    boolean createNewLicenseRecordImpl(Date expDate, int ipCount, int serNum, String company, String sVal)
    {
        return false;
    }

    CifLicense getLicenseRecordImpl() throws Exception { throw new Exception("no licence installed"); }
    void putLicenseRecordImpl(CifLicense lic) throws Exception { throw new Exception("licence key not accepted"); }

    /*
     * Messages, modules, policies, status, sticky records
     */
    CifMessage getMessageRecordImpl(long num) throws Exception { return (CifMessage) get(messages, Long.valueOf(num)); }
    Vector getAllMessageRecordsImpl() { return new Vector(messages.values()); }

    void putMessageRecordImpl(CifMessage msg, long num)
    {
        msg.messageCode = num;
        messages.put(Long.valueOf(num), msg);
    }

    boolean createNewMessageRecordImpl(char level, long number, int msgType, int priority,
                                       String description, String suggestedAction,
                                       String documentationURL, String threatID, String message)
    {
        CifMessage m = new CifMessage();
        m.messageCode = number;
        m.level = Character.digit(level, 10);
        m.title = description;
        m.text = message;
        return create(messages, Long.valueOf(number), m);
    }

    CifModule getModuleRecordImpl(String shortName) throws Exception { return (CifModule) get(modules, shortName); }
    void putModuleRecordImpl(CifModule mod) { modules.put(mod.moduleShort, mod); }
    Vector getAllModuleRecordsImpl() { return new Vector(modules.values()); }
    void deleteModuleImpl(String shortName) throws Exception { delete(modules, shortName); }

    CifPolicy getPolicyRecordImpl(String shortName, int jobId) throws Exception { return (CifPolicy) get(policies, shortName); }
    void putPolicyRecordImpl(CifPolicy pol) { policies.put(pol.policy, pol); }
    Vector getAllPolicyRecordsImpl(int jobId) { return new Vector(policies.values()); }
    void deletePolicyImpl(String shortName) throws Exception { delete(policies, shortName); }
    void policySyncImpl(CifPolicy pol) { putPolicyRecordImpl(pol); }
    void policySyncImpl(String shortName) throws Exception { get(policies, shortName); }

    CifStatus getStatusRecordImpl(int jobId, String agent) throws Exception { return (CifStatus) get(statuses, jobId + "/" + agent); }
    void putStatusRecordImpl(CifStatus status) { statuses.put(status.id + "/" + status.agent, status); }
    Vector getAllStatusRecordsImpl() { return new Vector(statuses.values()); }
    void deleteStatusImpl(int jobId, String agent) throws Exception { delete(statuses, jobId + "/" + agent); }

    CifSticky getStickyRecordImpl(String user) throws Exception { return (CifSticky) get(stickies, user); }
    void putStickyRecordImpl(CifSticky sticky) { stickies.put(sticky.user, sticky); }
    Vector getAllStickyRecordsImpl() { return new Vector(stickies.values()); }
    void deleteStickyImpl(String user) throws Exception { delete(stickies, user); }

    /*
     * Summaries
     */
    void putSumfinalRecordImpl(CifSumfinal sum) { sumfinals.put(Integer.valueOf(sum.jobId), sum); }
    void sumfinalPurgeImpl() { sumfinals.clear(); }

    Vector getAllSumfinalRecordsImpl(Date date, int mode)
    {
        Vector v = new Vector();
        for (Iterator i = sumfinals.values().iterator(); i.hasNext(); ) {
            CifSumfinal sum = (CifSumfinal) i.next();
            if (mode == CifConnection.SF_GET_ALL
                || (mode == CifConnection.SF_GET_BEFORE && sum.finishTime.before(date))
                || (mode == CifConnection.SF_GET_AFTER && sum.finishTime.after(date)))
                v.add(sum);
        }
        return v;
    }

    void sumfinalDeleteImpl(String date) throws Exception
    {
        Date d = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(date);
        for (Iterator i = sumfinals.values().iterator(); i.hasNext(); )
            if (((CifSumfinal) i.next()).finishTime.before(d))
                i.remove();
    }

    /*
     * Suppressions: a list per host, job name and session date.
     */
    Vector getAllSuppressRecordsImpl(String host, String jobName, String sessionDate)
    {
        Vector v = (Vector) suppressions.get(host + "/" + jobName + "/" + sessionDate);
        return v != null ? new Vector(v) : new Vector();
    }

    void putSuppressRecordsImpl(String host, String jobName, String sessionDate, Vector sups)
    {
        suppressions.put(host + "/" + jobName + "/" + sessionDate, new Vector(sups));
    }

    void insertSuppressRecordImpl(String host, String jobName, String sessionDate, CifSuppress sup)
    {
        Vector v = getAllSuppressRecordsImpl(host, jobName, sessionDate);
        v.add(sup);
        putSuppressRecordsImpl(host, jobName, sessionDate, v);
    }

    /*
     * Policy run reports
     */
    static boolean sameReport(CifPolicyRunReport a, CifPolicyRunReport b)
    {
        return a.jobId == b.jobId && a.agentName.equals(b.agentName) && a.moduleName.equals(b.moduleName)
            && a.policyName.equals(b.policyName) && a.messageId == b.messageId && a.name.equals(b.name);
    }

    static boolean given(String filter, String value)
    {
        return filter == null || filter.length() == 0 || filter.equals(value);
    }

    /* Sets the type of the stored reports that match one of the criteria. */
    static void setType(Vector criteria, char type)
    {
        for (Iterator i = reports.iterator(); i.hasNext(); ) {
            CifPolicyRunReport r = (CifPolicyRunReport) i.next();
            for (Iterator j = criteria.iterator(); j.hasNext(); )
                if (sameReport(r, (CifPolicyRunReport) j.next()))
                    r.type = type;
        }
    }

    void reportPutImpl(Vector batch)
    {
        for (Iterator i = batch.iterator(); i.hasNext(); ) {
            CifPolicyRunReport r = (CifPolicyRunReport) i.next();
            for (Iterator j = reports.iterator(); j.hasNext(); )
                if (sameReport((CifPolicyRunReport) j.next(), r))
                    j.remove();
            reports.add(r);
        }
    }

    Vector reportGetImpl(int jobId) { return reportGetExImpl(null, null, null, jobId); }

    Vector reportGetExImpl(String agentName, String policyName, String moduleName, int jobId)
    {
        Vector v = new Vector();
        for (Iterator i = reports.iterator(); i.hasNext(); ) {
            CifPolicyRunReport r = (CifPolicyRunReport) i.next();
            if (r.jobId == jobId && given(agentName, r.agentName) && given(policyName, r.policyName)
                && given(moduleName, r.moduleName))
                v.add(r);
        }
        return v;
    }

    void reportCorrectImpl(Vector criteria, String username, String reason, int jobId, String shortName,
                           String longName, String msgShortName, String policyShortName)
    {
        setType(criteria, CifPolicyRunReport.REPORT_CORRECTED);
    }

    void reportUncorrectImpl(Vector criteria, String username, String reason, int jobId, String shortName,
                             String longName, String msgShortName, String policyShortName)
    {
        setType(criteria, CifPolicyRunReport.REPORT_NORMAL);
    }

    void reportUpdateSnapshotImpl(Vector criteria, int jobId, String shortName, String longName,
                                  String msgShortName, String policyShortName)
    {
        setType(criteria, CifPolicyRunReport.REPORT_SNAPUPDATED);
    }

    void reportUpdateListImpl(Vector criteria, int jobId, String shortName, String in,
                              String msgShortName, String policyShortName)
    {
        setType(criteria, CifPolicyRunReport.REPORT_LISTUPDATED);
    }

    void reportTemplateUpdateImpl(Vector criteria, String in, String dataSet, String modName, int edit)
    {
        setType(criteria, CifPolicyRunReport.REPORT_TEMPLATEUPDATED);
    }

    /*
     * Template and word files
     */
    void filePutImpl(String dest, String source, boolean hydratorFlag) throws Exception
    {
        (source.startsWith("words") ? wordFiles : templateFiles).put(dest, Files.readAllBytes(Paths.get(source)));
    }

    void fileGetImpl(String source, String dest) throws Exception
    {
        Files.write(Paths.get(dest), (byte[]) get(dest.startsWith("words") ? wordFiles : templateFiles, source));
    }

    Vector fileGetListImpl(String type)
    {
        return new Vector((type.equals("word") ? wordFiles : templateFiles).keySet());
    }

    /*
     * Template contexts, layouts, subtypes
     */
    CifTemplateContext getTemplateContextRecordImpl(String name, boolean parsedFlag) throws Exception
    {
        return (CifTemplateContext) get(contexts, name);
    }

    void putTemplateContextRecordImpl(CifTemplateContext context) { contexts.put(context.getFile(), context); }
    void deleteTemplateContextRecordImpl(String name) throws Exception { delete(contexts, name); }

    void createTemplateContextRecordImpl(String name)
    {
        CifTemplateContext context = new CifTemplateContext();
        context.setFile(name);
        create(contexts, name, context);
    }

    CifTemplateContext esmTemplateLoadMergeImpl(String name, String type, int size, CifTemplateContext context)
        throws Exception
    {
        String[] entries = lines((byte[]) get(templateFiles, name));
        for (int i = 0; i < entries.length; i++) {
            CifTemplateContext.CifTemplateECommon entry = new CifTemplateContext.CifTemplateECommon();
            entry.insertField(entries[i]);
            context.insertEntry(entry);
        }
        return context;
    }

    void convertAndPrintCifTemplateContextRecordImpl(CifTemplateContext context)
    {
        System.out.println("file: " + context.getFile());
        for (int i = 0; i < context.entrySize(); i++) {
            CifTemplateContext.CifTemplateECommon entry = context.getEntry(i);
            StringBuffer line = new StringBuffer();
            for (int j = 0; j < entry.fieldSize(); j++)
                line.append(j > 0 ? "\t" : "").append(entry.getField(j));
            System.out.println(line);
        }
    }

    Vector getAllTemplateLayoutRecordsImpl() { return new Vector(layouts.values()); }
    void putTemplateLayoutRecordImpl(CifTemplateLayout layout) { layouts.put(layout.type + "/" + layout.osver, layout); }
    void deleteTemplateLayoutRecordImpl(String type, String osver) throws Exception { delete(layouts, type + "/" + osver); }

    Vector getAllTemplateSubTypeRecordsImpl() { return new Vector(subtypes.values()); }

    void putTemplateSubTypeRecordImpl(CifTemplateSubType s)
    {
        subtypes.put(s.type + "/" + s.osver + "/" + s.subtype, s);
    }

    void deleteTemplateSubTypeRecordImpl(String subtype, String osver, String type) throws Exception
    {
        delete(subtypes, type + "/" + osver + "/" + subtype);
    }

    /*
     * Locks, held by one connection at a time
     */
    void lock(String key) throws Exception
    {
        StandInManager holder = (StandInManager) locks.get(key);
        if (holder != null && holder != this)
            throw new Exception("locked by " + holder.user);
        locks.put(key, this);
    }

    void unlock(String key) throws Exception
    {
        if (locks.get(key) != this)
            throw new Exception("not locked by this connection: " + key);
        locks.remove(key);
    }

    void cifRecordLockImpl(int jid, String name, int dataType, int timeOut) throws Exception { lock(jid + "/" + name); }
    void cifRecordLockDefaultImpl(int jid, String name) throws Exception { lock(jid + "/" + name); }
    void cifRecordLockInteractiveImpl(int jid, String name) throws Exception { lock(jid + "/" + name); }
    void cifRecordUnlockImpl(int jid, String name) throws Exception { unlock(jid + "/" + name); }
    void templateLockDefaultImpl(String name) throws Exception { lock("template " + name); }
    void templateLockInteractiveImpl(String name) throws Exception { lock("template " + name); }
    void templateUnlockImpl(String name) throws Exception { unlock("template " + name); }

    /*
     * Manager facts, job messages
     */
    Date getManagerTimeImpl() { return new Date(); }
    String getManagerPlatformImpl() { return System.getProperty("os.name"); }
    String getManagerVersionImpl() { return VERSION; }

    static LinkedList queue(int jobId, int type, String host)
    {
        String key = jobId + "/" + type + "/" + host;
        if (!queues.containsKey(key))
            queues.put(key, new LinkedList());
        return (LinkedList) queues.get(key);
    }

    void sendMessageImpl(int jobId, int type, String message, String host) { queue(jobId, type, host).add(message); }
    String receiveMessageImpl(int jobId, int type, String host) { return (String) queue(jobId, type, host).poll(); }
}
