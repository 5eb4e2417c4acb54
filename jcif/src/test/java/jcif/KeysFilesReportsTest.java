/*
 * Exercises key rings, file transfer, policy run reports, summaries and suppressions through live
 * sessions, reusing open and error from ConnectionRecordsTest. The key ring test shows the order
 * the other tests depend on: an admin fetches a ring by name and adds keys, and only after
 * putKeyRing do those keys count for the users on that ring. filePut and fileGet check those keys
 * before transferring anything. Report records come from the report helper, which fixes the host,
 * policy and type so that only job, module and message id vary.
 */
package jcif;

import static jcif.ConnectionRecordsTest.error;
import static jcif.ConnectionRecordsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

/** Key rings, files, reports, summaries, suppressions, against the stand-in. */
public class KeysFilesReportsTest {
    /**
     * Builds a normal report for host17 and pol17; the job, module and message id are the values
     * the report tests vary and filter on.
     */
    static CifPolicyRunReport report(int job, String module, int messageId) {
        return new CifPolicyRunReport(CifPolicyRunReport.REPORT_NORMAL, messageId, job, "name", "info",
                                      module, "host17", "pol17");
    }

    @Test
    public void keyRingsGrantWhatTheyHoldToTheirUsers() throws Exception {
        CifConnection admin = open("admin15");
        // The third argument puts member15 on ring15, so keys added to ring15 below apply to
        // member15.
        admin.createNewAccessRecord("member15", "pw", "ring15");
        CifConnection member = new CifConnection("member15", "pw");
        member.connect();
        // current is fetched once, yet later asserts see keys added afterwards. The query ring
        // therefore reflects the stored ring at each call rather than a copy taken here.
        CifQueryKeyRing current = member.getCurrentUserKeyRing();
        assertFalse(current.canReadDomain("dom15"));

        CifKeyRing ring = admin.getKeyRing("ring15");
        ring.addDomainReadKey("dom15");
        // The all-policies write key covers every policy name, so canWritePolicy("any") holds
        // without a key for that policy.
        ring.addAllPoliciesWriteKey();
        ring.addManageUsersKey();
        assertTrue(ring.canReadDomain("dom15"));
        assertFalse(ring.canReadDomain("other"));
        assertTrue(ring.canWritePolicy("any"));
        // Before putKeyRing the member still lacks the new keys; up to then, only the local ring
        // object has changed.
        assertFalse(current.canManageUsers());
        admin.putKeyRing(ring);
        assertTrue(current.canReadDomain("dom15"));
        assertTrue(current.canManageUsers());
        assertTrue(member.getCurrentUserKeyRing().canWriteAllPolicies());

        ring.removeDomainReadKey("dom15");
        // Swapping the single-domain key for the all-domains read key grants read on "other" but
        // not execute, which needs its own key.
        ring.addAllDomainsReadKey();
        admin.putKeyRing(ring);
        assertTrue(current.canReadDomain("other"));
        assertFalse(current.canExecuteDomain("other"));
    }

    @Test
    public void filePathsMustBeTemplateOrWordFilesWithoutParentSegments() throws Exception {
        CifConnection c = open("admin16a");
        // Accepted here: a template or words prefix, the prefix in any case as in "Words/list",
        // and the absolute path /tmp/manager.txt.
        c.validateFilePath("template/x.tpl");
        c.validateFilePath("Words/list");
        c.validateFilePath("/tmp/manager.txt");
        String refused = "File operations are only allowed on template and word files";
        assertEquals(refused, error(() -> c.validateFilePath("other/x")));
        // A ".." segment is refused after either separator, so backslashes give no way out of the
        // template folder.
        assertEquals(refused, error(() -> c.validateFilePath("template/../x")));
        assertEquals(refused, error(() -> c.validateFilePath("template\\..\\x")));
        // Listing "words" fails with IllegalArgumentException, not with the refusal message the
        // other checks expect.
        assertThrows(IllegalArgumentException.class, () -> c.fileGetList("words"));
    }

    @Test
    public void filesNeedTheTemplateKeysAndComeBackAsPut() throws Exception {
        CifConnection admin = open("admin16");
        CifConnection user = open("user16");
        Files.write(new File("template-16.txt").toPath(), "line one\n".getBytes());
        // Without a write key, filePut is refused before any transfer.
        assertEquals("You don't have permissions to write that file.",
                     error(() -> user.filePut("t16.tpl", "template-16.txt")));

        CifKeyRing ring = admin.getKeyRing("USER16");
        // The write key is named after the local source file, template-16.txt, not the remote name
        // t16.tpl. The read key below is likewise named after the local destination.
        ring.addTemplateWriteKey("template-16.txt");
        admin.putKeyRing(ring);
        user.filePut("t16.tpl", "template-16.txt");
        assertTrue(user.fileGetList("template").contains("t16.tpl"));
        // Holding only the write key does not allow reading the file back.
        assertEquals("You don't have permissions to read that file.",
                     error(() -> user.fileGet("t16.tpl", "template-16.txt")));

        ring.addTemplateReadKey("template-16-back.txt");
        admin.putKeyRing(ring);
        user.fileGet("t16.tpl", "template-16-back.txt");
        assertEquals("line one\n", new String(Files.readAllBytes(new File("template-16-back.txt").toPath())));
        // A missing remote file is reported as "not found" with the remote name.
        assertEquals("not found: none.tpl", error(() -> user.fileGet("none.tpl", "template-16-back.txt")));
    }

    @Test
    public void reportsArePutFilteredAndRetyped() throws Exception {
        CifConnection c = open("admin17");
        c.putModuleRecord(new CifModule('A', "", "Account checks", "acct17"));
        // Job 17 gets message ids 1 and 2 for acct17 and 3 for file17, and job 18 reuses acct17
        // with id 1.
        Vector put = new Vector(Arrays.asList(report(17, "acct17", 1), report(17, "acct17", 2),
                                              report(17, "file17", 3), report(18, "acct17", 1)));
        c.reportPut(put);
        // Putting job 17's acct17 report with id 1 again still leaves three reports for job 17. A
        // report with the same job, module and id replaces the stored one rather than adding a
        // fourth.
        c.reportPut(new Vector(Arrays.asList(report(17, "acct17", 1))));
        assertEquals(3, c.reportGet(17).size());
        assertEquals(2, c.reportGet(17, "acct17").size());
        // The four-argument form filters by host, module, policy and job, which leaves only
        // message 3.
        Vector filtered = c.reportGet("host17", "file17", "pol17", 17);
        assertEquals(1, filtered.size());
        assertEquals(3, ((CifPolicyRunReport) filtered.get(0)).getMessageId());

        Vector acct = c.reportGet(17, "acct17");
        // Correcting job 17's acct17 reports marks them REPORT_CORRECTED, while job 18's report
        // with the same module and id stays normal.
        c.reportCorrect(acct, "ADMIN17", "fixed");
        assertEquals(CifPolicyRunReport.REPORT_CORRECTED, ((CifPolicyRunReport) c.reportGet(17, "acct17").get(1)).getType());
        assertEquals(CifPolicyRunReport.REPORT_NORMAL, ((CifPolicyRunReport) c.reportGet(18).get(0)).getType());
        // Each later call retypes the same reports: uncorrect returns them to normal, and the
        // snapshot, list and template updates each set their own type.
        c.reportUncorrect(acct, "ADMIN17", "undo");
        assertEquals(CifPolicyRunReport.REPORT_NORMAL, ((CifPolicyRunReport) c.reportGet(17, "acct17").get(0)).getType());
        c.reportUpdateSnapshot(acct);
        assertEquals(CifPolicyRunReport.REPORT_SNAPUPDATED, ((CifPolicyRunReport) c.reportGet(17, "acct17").get(0)).getType());
        c.reportUpdateList(acct, "list");
        assertEquals(CifPolicyRunReport.REPORT_LISTUPDATED, ((CifPolicyRunReport) c.reportGet(17, "acct17").get(0)).getType());
        c.reportTemplateUpdate(acct, "in", "data", "acct17", 1);
        assertEquals(CifPolicyRunReport.REPORT_TEMPLATEUPDATED, ((CifPolicyRunReport) c.reportGet(17, "acct17").get(0)).getType());
    }

    @Test
    public void reportCorrectionTakesTheModuleOfTheFirstReport() throws Exception {
        CifConnection c = open("admin17b");
        // The first report names module gone17, for which no module record exists.
        Vector reports = new Vector(Arrays.asList(report(170, "gone17", 1), report(170, "acct17", 2)));
        c.reportPut(reports);
        // The module is taken from the first report, so correction fails with "not found: gone17",
        // and the reports keep type REPORT_NORMAL.
        assertEquals("not found: gone17", error(() -> c.reportCorrect(reports, "ADMIN17B", "fixed")));
        assertEquals(CifPolicyRunReport.REPORT_NORMAL, ((CifPolicyRunReport) c.reportGet(170).get(0)).getType());
    }

    @Test
    public void summariesAreSelectedAndDeletedByFinishTime() throws Exception {
        CifConnection c = open("admin18");
        // Purging first removes summaries left from earlier runs, so the counts below start from
        // zero.
        c.sumfinalPurge();
        c.putSumfinalRecord(new CifSumfinal('A', "pol", "dom", new Date(1000000), 181));
        c.putSumfinalRecord(new CifSumfinal('A', "pol", "dom", new Date(2000000), 182));
        c.putSumfinalRecord(new CifSumfinal('A', "pol", "dom", new Date(3000000), 183));
        Date middle = new Date(2000000);
        // The finish times are 1000, 2000 and 3000 seconds; SF_GET_ALL ignores the date and
        // returns all three.
        assertEquals(3, c.getAllSumfinalRecords(middle, CifConnection.SF_GET_ALL).size());
        Vector before = c.getAllSumfinalRecords(middle, CifConnection.SF_GET_BEFORE);
        // SF_GET_BEFORE is strict: job 182, which finishes exactly at the middle time, is left
        // out, leaving only 181.
        assertEquals(1, before.size());
        assertEquals(181, ((CifSumfinal) before.get(0)).getJobId());
        Vector after = c.getAllSumfinalRecords(middle, CifConnection.SF_GET_AFTER);
        assertEquals(183, ((CifSumfinal) after.get(0)).getJobId());
        // Deleting by 2500000 ms removes 181 and 182, which finished earlier, leaving only 183.
        c.sumfinalDelete(new Date(2500000));
        assertEquals(1, c.getAllSumfinalRecords(middle, CifConnection.SF_GET_ALL).size());
        c.sumfinalPurge();
        assertEquals(0, c.getAllSumfinalRecords(middle, CifConnection.SF_GET_ALL).size());
    }

    @Test
    public void suppressionsAreKeptPerHostJobAndSession() throws Exception {
        CifConnection c = open("admin19");
        CifSuppress first = new CifSuppress();
        first.setName("first");
        CifSuppress second = new CifSuppress();
        second.setName("second");
        // Suppressions are kept per host, job and session date. Insert appends, so the list reads
        // first, then second.
        c.insertSuppressRecord("host19", "job19", "2026/01/01", first);
        c.insertSuppressRecord("host19", "job19", "2026/01/01", second);
        assertEquals(Arrays.asList(first, second), c.getAllSuppressRecords("host19", "job19", "2026/01/01"));
        // putSuppressRecords replaces the whole list for that key; another date has none.
        c.putSuppressRecords("host19", "job19", "2026/01/01", new Vector(Arrays.asList(second)));
        assertEquals(Arrays.asList(second), c.getAllSuppressRecords("host19", "job19", "2026/01/01"));
        assertTrue(c.getAllSuppressRecords("host19", "job19", "2026/01/02").isEmpty());
    }
}
