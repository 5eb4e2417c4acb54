/*
 * Covers template contexts, layouts and sub-types, record and template locks, manager facts and
 * job messages, each through a session opened with open. The context test shows the required
 * order: grant template write keys, upload the template file with filePut, create the context
 * record, merge the file into it, then put the result back. The lock test uses two sessions to
 * show that a lock belongs to the connection that took it and is refused to any other.
 */
package jcif;

import static jcif.ConnectionRecordsTest.error;
import static jcif.ConnectionRecordsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Templates, locks, manager facts, job messages, against the stand-in. */
public class TemplatesLocksFactsTest {
    @Test
    public void templateContextsAreLoadedFromTheTemplateFile() throws Exception {
        CifConnection c = open("admin20");
        CifKeyRing ring = c.getKeyRing("ADMIN20");
        ring.addAllTemplatesWriteKey();
        c.putKeyRing(ring);
        // The file is uploaded first because esmTemplateLoadMerge reads the stored file by its
        // remote name, users.tpl.
        Files.write(new File("template-20.tpl").toPath(), "root\nadmin\n".getBytes());
        c.filePut("users.tpl", "template-20.tpl");

        // createTemplateContextRecord starts an empty context; its entries come only from the
        // merge below.
        c.createTemplateContextRecord("users.tpl");
        CifTemplateContext context = c.getTemplateContextRecord("users.tpl", false);
        assertEquals(0, context.entrySize());
        // The merge returns the context with one entry per line of the two-line file, each line
        // held as field 0, so "admin", from the second line, is entry 1.
        context = c.esmTemplateLoadMerge("users.tpl", "users", 0, context);
        assertEquals(2, context.entrySize());
        assertEquals("admin", context.getEntry(1).getField(0));
        // Merged entries stay local until putTemplateContextRecord stores them.
        c.putTemplateContextRecord(context);
        assertEquals(2, c.getTemplateContextRecord("users.tpl", true).entrySize());

        final CifTemplateContext loaded = context;
        assertTrue(ConnectionRecordsTest.printed(() -> c.convertAndPrintCifTemplateContextRecord(loaded)).contains("root"));

        c.deleteTemplateContextRecord("users.tpl");
        assertEquals("not found: users.tpl", error(() -> c.getTemplateContextRecord("users.tpl", false)));
        assertEquals("not found: none.tpl", error(() -> c.esmTemplateLoadMerge("none.tpl", "", 0, new CifTemplateContext())));
    }

    @Test
    public void layoutsAndSubtypesArePutListedAndDeleted() throws Exception {
        CifConnection c = open("admin20b");
        // Layouts are keyed by type and OS version, and sub-types by type, OS version and sub-type
        // name, matching the delete calls below.
        CifTemplateLayout layout = new CifTemplateLayout('B', "users", "linux", "sh", "Long", 1);
        c.putTemplateLayoutRecord(layout);
        assertTrue(c.getAllTemplateLayoutRecords().contains(layout));
        c.deleteTemplateLayoutRecord("users", "linux");
        assertFalse(c.getAllTemplateLayoutRecords().contains(layout));

        CifTemplateSubType subtype = new CifTemplateSubType("users", "linux", "local", "tpl", "Local users", 0);
        c.putTemplateSubTypeRecord(subtype);
        assertTrue(c.getAllTemplateSubTypeRecords().contains(subtype));
        c.deleteTemplateSubTypeRecord("users", "linux", "local");
        assertFalse(c.getAllTemplateSubTypeRecords().contains(subtype));
    }

    @Test
    public void aLockHeldByOneConnectionIsRefusedToAnother() throws Exception {
        final CifConnection first = open("first21");
        final CifConnection second = open("second21");
        first.cifRecordLock(21, "rec", CifConnection.DB_JOB, 10);
        // While first holds the lock, second's attempt fails with the holder's name upper-cased,
        // and second cannot unlock a lock it does not hold.
        assertEquals("locked by FIRST21", error(() -> second.cifRecordLockDefault(21, "rec")));
        assertEquals("not locked by this connection: 21/rec", error(() -> second.cifRecordUnlock(21, "rec")));
        first.cifRecordUnlock(21, "rec");
        // Once first unlocks, second's interactive lock succeeds.
        second.cifRecordLockInteractive(21, "rec");
        second.cifRecordUnlock(21, "rec");

        // Template locks follow the same rule, keyed by the template file name.
        first.templateLockDefault("users.tpl");
        assertEquals("locked by FIRST21", error(() -> second.templateLockInteractive("users.tpl")));
        first.templateUnlock("users.tpl");
        second.templateLockInteractive("users.tpl");
        second.templateUnlock("users.tpl");
    }

    @Test
    public void managerFactsAreAnswered() throws Exception {
        CifConnection c = open("admin22");
        // The manager clock must be within 60000 ms, one minute, of the local clock.
        assertTrue(Math.abs(c.getManagerTime().getTime() - System.currentTimeMillis()) < 60000);
        // The test expects the manager's platform string to equal the local os.name.
        assertEquals(System.getProperty("os.name"), c.getManagerPlatform());
        assertFalse(c.getManagerVersion().isEmpty());
        // isInternational is static and answers false here.
        assertFalse(CifConnection.isInternational());
        c.updateManagerOptions();
    }

    @Test
    public void jobMessagesAreReceivedOldestFirst() throws Exception {
        CifConnection c = open("admin23");
        // Messages queue per job, type and host. Type 2 has none, so receive returns null, and
        // each receive removes the oldest message.
        c.sendMessage(23, 1, "first", "host23");
        c.sendMessage(23, 1, "second", "host23");
        assertNull(c.receiveMessage(23, 2, "host23"));
        assertEquals("first", c.receiveMessage(23, 1, "host23"));
        assertEquals("second", c.receiveMessage(23, 1, "host23"));
        assertNull(c.receiveMessage(23, 1, "host23"));
    }
}
