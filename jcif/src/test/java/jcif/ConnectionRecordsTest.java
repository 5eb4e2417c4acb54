/*
 * Drives CifConnection through sessions and through the create, get, put, list and delete calls
 * for each record kind. It also defines three helpers that the other test classes import. Each
 * test opens its own session under a numbered user name and gives its records names with the same
 * number. Checks that list all records use contains or a lower bound rather than an exact count.
 * The expected values pin down rules a change must keep: user names are upper-cased, passwords are
 * matched without regard to case, failures use "not found: <key>" messages, and create calls
 * return false on duplicates.
 */
package jcif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;

/** The session and the record calls of CifConnection, against the stand-in. */
public class ConnectionRecordsTest {
    /**
     * Connects as the given user with the password "secret". The tests call this with user names
     * that have no access record and expect the login to succeed.
     */
    static CifConnection open(String user) throws Exception {
        CifConnection c = new CifConnection(user, "secret");
        c.connect();
        return c;
    }

    /**
     * Runs the call and returns the message of the exception it throws, so tests can compare the
     * exact text; a call that does not throw fails the test. fail throws AssertionError, so the
     * return after it is never reached, but Java still requires it.
     */
    static String error(ThrowingCall call) {
        try {
            call.run();
        } catch (Exception e) {
            return e.getMessage();
        }
        fail("no exception");
        return null;
    }

    /** What the call prints on standard output. */
    static String printed(ThrowingCall call) throws Exception {
        // Keeps the real stream so the finally block can put it back even when the call throws.
        // The replacement flushes on each println, so the buffer holds every line by the time it
        // is read.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            call.run();
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }

    /**
     * Lets tests pass lambdas and method references such as c::connect that throw checked
     * exceptions, which Runnable does not allow.
     */
    interface ThrowingCall {
        void run() throws Exception;
    }

    @Test
    public void sessionOpensOnceAndCloses() throws Exception {
        final CifConnection c = new CifConnection("manager", "tcp", 5600, "session", "pw");
        c.connect();
        assertTrue(c.isConnected());
        // A second connect on an open session is refused with "Already connected".
        assertEquals("Already connected", error(c::connect));
        c.close();
        // close may be called twice without error.
        c.close();
        assertFalse(c.isConnected());
        // After close, isConnected is false, yet connect still answers "Already connected". A
        // closed CifConnection cannot be reopened; open a new one instead.
        assertEquals("Already connected", error(c::connect));
    }

    @Test
    public void loginIsRefusedForAWrongOrEmptyPassword() throws Exception {
        CifConnection admin = open("admin4");
        // The third argument names the key ring the user is put on; the key ring tests fetch rings
        // by this name.
        assertTrue(admin.createNewAccessRecord("refused", "Right", "ring"));
        assertEquals("Unable to connect: invalid user name or password",
                     error(new CifConnection("refused", "wrong")::connect));
        assertEquals("Unable to connect: invalid user name or password",
                     error(new CifConnection("nobody", "")::connect));
        assertFalse(new CifConnection("refused", "wrong").isConnected());
        // The account was made with the password "Right", yet logging in as "REFUSED" with "right"
        // works, so the user name and password are both matched without regard to case.
        CifConnection right = new CifConnection("REFUSED", "right");
        right.connect();
        assertTrue(right.isConnected());
    }

    @Test
    public void accountsAreCreatedReadChangedAndDeleted() throws Exception {
        CifConnection c = open("admin5");
        // An empty ring name still creates the account. A second create as "CAROL" returns false,
        // because names match without regard to case.
        assertTrue(c.createNewAccessRecord("carol", "pw1", ""));
        assertFalse(c.createNewAccessRecord("CAROL", "other", ""));
        CifAccess carol = c.getAccessRecord("carol");
        // The name is stored upper-cased, and the lookup with "Carol" below still finds it.
        assertEquals("CAROL", carol.getUser());
        carol.setFlags(CifAccess.ACCESS_PRIVILEGED);
        // putAccessRecord writes the changed flags back; the get that follows reads a fresh copy
        // from the manager.
        c.putAccessRecord(carol);
        assertEquals(CifAccess.ACCESS_PRIVILEGED, c.getAccessRecord("Carol").getFlags());
        assertTrue(c.getAllAccessRecords().contains(carol));

        // A wrong old password returns false rather than throwing. "PW1" is then accepted for
        // "pw1", and the replaced password moves to history index 0.
        assertFalse(c.accessChangePassword("carol", "bad", "pw2", false, ""));
        assertTrue(c.accessChangePassword("carol", "PW1", "pw2", false, ""));
        assertEquals("pw2", c.getAccessRecord("carol").getPassword());
        assertEquals("pw1", c.getAccessRecord("carol").getPasswordHistory(0));

        // filePut needs the template write key on the caller's ring, so ADMIN5's ring gets all
        // template write keys before the word file is sent.
        CifKeyRing ring = c.getKeyRing("ADMIN5");
        ring.addAllTemplatesWriteKey();
        c.putKeyRing(ring);
        Files.write(new File("words-5.txt").toPath(), "letmein\nsunshine\n".getBytes());
        c.filePut("common-words", "words-5.txt");
        // The check matches whole words: "sunshine" is a line of the list, while "sunshine2" is
        // not.
        assertTrue(c.isPasswordInWordLists("sunshine", "carol"));
        assertFalse(c.isPasswordInWordLists("sunshine2", "carol"));

        c.deleteAccess("CAROL");
        // The not-found message shows the stored upper-case name, CAROL, although the lookup used
        // "carol".
        assertEquals("not found: CAROL", error(() -> c.getAccessRecord("carol")));
    }

    @Test
    public void agentsAreCreatedReadChangedAndDeleted() throws Exception {
        CifConnection c = open("admin6");
        // Agent names keep their case; the not-found message below reads "ag6".
        assertTrue(c.createNewAgentRecord("ag6", "Agent six", "host6", "", "", "5600", "", "", "ag6"));
        // A second create with the same name returns false, even with all other fields empty.
        assertFalse(c.createNewAgentRecord("ag6", "", "", "", "", "", "", "", ""));
        CifAgent agent = c.getAgentRecord("ag6");
        agent.setOsver("linux");
        c.putAgentRecord(agent);
        assertEquals("linux", c.getAgentRecord("ag6").getOsver());
        // contains relies on CifAgent.equals, so the listed copy must match the changed local
        // object field by field.
        assertTrue(c.getAllAgentRecords().contains(agent));
        c.deleteAgent("ag6");
        assertEquals("not found: ag6", error(() -> c.getAgentRecord("ag6")));
    }

    @Test
    public void domainsAreCreatedReadChangedAndDeleted() throws Exception {
        CifConnection c = open("admin7");
        assertTrue(c.createNewDomainRecord("dom7"));
        assertFalse(c.createNewDomainRecord("dom7"));
        CifDomain domain = c.getDomainRecord("dom7");
        domain.insertAgent("ag7");
        c.putDomainRecord(domain);
        assertEquals("ag7", c.getDomainRecord("dom7").getAgent(0));
        assertTrue(c.getAllDomainRecords().contains(domain));
        c.deleteDomain("dom7");
        // Deleting a domain that is already gone throws "not found" rather than returning quietly.
        assertEquals("not found: dom7", error(() -> c.deleteDomain("dom7")));
    }

    @Test
    public void jobsAreStartedQueriedStoppedAndFinalized() throws Exception {
        CifConnection c = open("admin8");
        CifJob job = new CifJob(new Date(), new Date(), 0, 0, 0, 0, 'A', "pol8", "dom8", "", "ADMIN8");
        // jobStart fills in the id of the passed job, which was -1 before; the later calls use
        // that id.
        c.jobStart(job);
        int id = (int) job.getId();
        assertNotEquals(-1, id);
        assertEquals(CifStatus.JS_RUNNING, c.getJobRecord(id).getStatus());
        assertTrue(c.jobQuery(id).contains("pol8"));
        // jobStop returns a message instead of throwing, and a second stop reports that the job
        // was not running.
        assertEquals("job " + id + " stopped", c.jobStop(id));
        assertEquals("job " + id + " was not running", c.jobStop(id));
        // A stopped job can be restarted by id, and jobForceFinalize then sets its status to
        // JS_COMPLETE.
        c.jobStart(id);
        c.jobForceFinalize(id);
        assertEquals(CifStatus.JS_COMPLETE, c.getJobRecord(id).getStatus());

        CifJob changed = c.getJobRecord(id);
        changed.setMaxErrors(9);
        c.putJobRecord(changed);
        assertEquals(9, c.getJobRecord(id).getMaxErrors());
        assertTrue(c.getAllJobRecords().contains(changed));
        c.deleteJob(id);
        assertEquals("not found: " + id, error(() -> c.getJobRecord(id)));
    }

    @Test
    public void noLicenceIsHeldAndNoneAccepted() throws Exception {
        CifConnection c = open("admin9");
        // No licence is held and none is accepted: create returns false, get throws "no licence
        // installed", and put throws "licence key not accepted".
        assertFalse(c.createNewLicenseRecord(new Date(), 10, 1, "company", "KEY-1"));
        assertEquals("no licence installed", error(c::getLicenseRecord));
        assertEquals("licence key not accepted",
                     error(() -> c.putLicenseRecord(new CifLicense(new Date(), 10, 1, "SYS", "KEY-1"))));
    }

    @Test
    public void messagesAreCreatedReadAndChangedUnderLongNumbers() throws Exception {
        CifConnection c = open("admin10");
        // 3000000000 is above Integer.MAX_VALUE, 2147483647, so this checks that message numbers
        // are carried as long and never cut to int.
        long number = 3000000000L;
        assertTrue(c.createNewMessageRecord('1', number, 0, 0, "Title", "act", "url", "t1", "text"));
        // A second create under the same number returns false.
        assertFalse(c.createNewMessageRecord('1', number, 0, 0, "", "", "", "", ""));
        CifMessage message = c.getMessageRecord(number);
        assertEquals("Title", message.getTitle());
        message.setText("changed");
        // putMessageRecord takes the number separately from the record, and the change is read
        // back under that number.
        c.putMessageRecord(message, number);
        assertEquals("changed", c.getMessageRecord(number).getText());
        assertTrue(c.getAllMessageRecords().contains(message));
    }

    @Test
    public void modulesArePutReadAndDeleted() throws Exception {
        CifConnection c = open("admin11");
        // putModuleRecord creates the module when none exists; the module is then found by its
        // short name, the fourth constructor argument.
        c.putModuleRecord(new CifModule('A', "s", "Module eleven", "mod11"));
        assertEquals("Module eleven", c.getModuleRecord("mod11").getModuleLong());
        assertTrue(c.getAllModuleRecords().contains(c.getModuleRecord("mod11")));
        c.deleteModule("mod11");
        assertEquals("not found: mod11", error(() -> c.getModuleRecord("mod11")));
    }

    @Test
    public void policiesArePutSyncedReadAndDeleted() throws Exception {
        CifConnection c = open("admin12");
        CifPolicy policy = new CifPolicy('A', "pol12");
        c.putPolicyRecord(policy);
        // A policy read back equals the one put.
        assertTrue(c.getPolicyRecord("pol12", 3).equals(policy));
        policy.insertModule(new CifModule('A', "", "Long", "sh"));
        // policySync with a record stores its modules, so the next read shows one. policySync by
        // name needs the policy to exist and throws "not found" after deletePolicy.
        c.policySync(policy);
        assertEquals(1, c.getPolicyRecord("pol12", 0).modulesSize());
        c.policySync("pol12");
        assertTrue(c.getAllPolicyRecords(0).contains(policy));
        c.deletePolicy("pol12");
        assertEquals("not found: pol12", error(() -> c.policySync("pol12")));
    }

    @Test
    public void statusRecordsAreKeptPerJobAndAgent() throws Exception {
        CifConnection c = open("admin13");
        // Status records are keyed by job id and agent, shown as "13/ag13" in messages. Deleting
        // one leaves the other agent's record for the same job.
        c.putStatusRecord(new CifStatus('A', "ag13", "running", 13, CifStatus.JS_RUNNING));
        c.putStatusRecord(new CifStatus('A', "other", "done", 13, CifStatus.JS_COMPLETE));
        assertEquals("running", c.getStatusRecord(13, "ag13").getMessage());
        // This is a lower bound, because the list covers all status records and not only this
        // test's.
        assertTrue(c.getAllStatusRecords().size() >= 2);
        c.deleteStatus(13, "ag13");
        assertEquals("not found: 13/ag13", error(() -> c.getStatusRecord(13, "ag13")));
        assertEquals("done", c.getStatusRecord(13, "other").getMessage());
    }

    @Test
    public void stickyRecordsArePutReadAndDeleted() throws Exception {
        CifConnection c = open("admin14");
        // Sticky records are keyed by the user name given here and are found and deleted by that
        // same name.
        CifSticky sticky = new CifSticky('A', "ADMIN14");
        sticky.insertOption(new CifStickyOption("view", "tree"));
        c.putStickyRecord(sticky);
        assertEquals("tree", c.getStickyRecord("ADMIN14").getOption(0).getValue());
        assertTrue(c.getAllStickyRecords().contains(sticky));
        c.deleteSticky("ADMIN14");
        assertEquals("not found: ADMIN14", error(() -> c.getStickyRecord("ADMIN14")));
    }
}
