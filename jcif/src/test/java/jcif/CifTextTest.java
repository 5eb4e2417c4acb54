/*
 * Checks how the record classes turn themselves into CIF text, how their equals treats fields, and
 * how template context entries are edited, all without a session. Each test builds records with
 * the constructors, fills their nested lists with the insert methods, and compares toCifString
 * against an exact expected string, so any change to a tag letter, tag order or value format must
 * change these strings too. Most records write "~", a one-character tag and the value, and close
 * with "~~". Licences and run reports write tab-separated fields instead. A class-level setup
 * loads the native library and fixes one local time that the date checks reuse.
 */
package jcif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The CIF text, print and equals of the record classes. */
public class CifTextTest {
    /**
     * A fixed local time, 09:04:05 on 2020/01/02; its seconds value of 05 shows which formats keep
     * seconds and which stop at minutes.
     */
    static Date morning;

    /**
     * JUnit runs this once before any test. The date is parsed in the JVM's default time zone, and
     * the expected strings show the same wall-clock time, so the records are expected to format
     * dates in that zone too.
     */
    @BeforeClass
    public static void loadLibrary() throws Exception {
        // The record classes' static blocks need libjcif, which CifConnection loads.
        Class.forName("jcif.CifConnection");
        morning = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse("2020/01/02 09:04:05");
    }

    @Test
    public void flatRecordsWriteTheirTags() {
        // Worked example of the access layout: "bob" is written upper-cased as BOB, and true and
        // false become 1 and 0. Date(5000) becomes 5 and Date(1500) becomes 1, so dates are whole
        // seconds with the milliseconds dropped, and Date(0) becomes 0.
        CifAccess access = new CifAccess('1', "bob", "pw", 2, 0, true, false, new Date(5000),
                                         new Date(1500), 3, new Date(0));
        access.insertPasswordHistory("old");
        // The history is written under tag A as its count, 1, followed by each old password
        // between "\009" markers.
        assertEquals("~01~1BOB~2pw~32~40~51~B0~65~71~83~90~A1\\009old\\009~~", access.toCifString());

        // The fourth constructor value, "esm", is written under tag 6 ahead of tag 5. The output
        // order therefore follows the code, not the tag letters, and the boolean comes last under
        // tag 9 as 1.
        CifAgent agent = new CifAgent('A', "ag", "os", "esm", "tcp", "v", "sub", "plat", "proxy", "bin", true);
        assertEquals("~0A~1ag~2os~3tcp~4v~6esm~5sub~8plat~Aproxy~Bbin~91~~", agent.toCifString());

        // Removing a1 after inserting a1 and a2 leaves only a2 in the text, so removal takes the
        // matching name out of the list.
        CifDomain domain = new CifDomain('A', "dom");
        domain.insertAgent("a1");
        domain.insertAgent("a2");
        domain.removeAgent("a1");
        assertEquals("~0A~1dom~2a2~~", domain.toCifString());

        CifMessage message = new CifMessage(7, 2, 1, 'A', "t", "x", "n", "i", "f");
        assertEquals("~0A~12~A1~2t~3x~4n~5i~6f~~", message.toCifString());

        CifStatus status = new CifStatus('A', "ag", "msg", 4, 2);
        // A status module is written after the status fields in the order long name, short name,
        // number, text, although its constructor takes the number first.
        status.insertModule(new CifStatusModule(9, "done", "Long", "sh"));
        assertEquals("~0A~24~3ag~12~4msg~5Long~6sh~79~8done~~", status.toCifString());

        // Each option writes its key under tag 3 and then its value under tag 2.
        CifSticky sticky = new CifSticky('A', "bob");
        sticky.insertOption(new CifStickyOption("k", "v"));
        assertEquals("~0A~1bob~3k~2v~~", sticky.toCifString());

        // The three dates, 1000, 2000 and 3000 ms, are written as 1, 2 and 3 seconds under tags 8,
        // 9 and A.
        CifSuppress suppress = new CifSuppress('A', 1, 99, "n", "i", "ag", "me", "c", new Date(1000),
                                               new Date(2000), new Date(3000));
        assertEquals("~0A~11~299~3n~4i~5ag~6me~7c~81~92~A3", suppress.toCifString());

        // Licence text is tab separated: the third constructor value comes first, the date is
        // written only to the minute, and a trailing tab ends the line. A null date is written as
        // "(none)".
        assertEquals("1\t2020/01/02 09:04\tSYS\t5\tKEY\t",
                     new CifLicense(morning, 5, 1, "SYS", "KEY").toCifString());
        assertEquals("0\t(none)\tS\t0\tK\t", new CifLicense(null, 0, 0, "S", "K").toCifString());
        // Only the type, message id, name and info are written; the job number, module, agent and
        // policy play no part in the text.
        assertEquals("N\t12\tname\tinfo",
                     new CifPolicyRunReport('N', 12, 7, "name", "info", "mod", "ag", "pol").toCifString());
    }

    @Test
    public void jobWritesModulesRecurrenceMailsAndMessages() {
        // "~1-1" shows that a job not yet started writes id -1. The two job dates under tags 2 and
        // 3 keep their seconds, while the recurrence start under J stops at minutes. The
        // recurrence end, Date(0), is written under K as "(none)", and the empty fourth string
        // still writes an empty tag A.
        CifJob job = new CifJob(morning, morning, 2, 0, 5, 60, 'A', "pol", "dom", "", "acct");
        job.insertAgent("ag");
        job.insertModule(new CifJobModule(1, "Long", "sh"));
        job.insertMail(new CifJobMail(3, "u"));
        job.insertMessage("m");
        job.setRecurrenceRecord(new CifRecur(CifRecur.RECUR_HOURLY, morning, new Date(0), 0, 0, 0, 1, 0, 0, 0, 0));
        assertEquals("~0A~1-1~42~50~22020/01/02 09:04:05~32020/01/02 09:04:05~65~760~8pol~9dom~Hacct~A"
                     + "~Bag~CLong~Dsh~I128~J2020/01/02 09:04~K(none)~L0~M0~N0~O1~P0~Q0~R0~S0~Eu~F3~Gm~~",
                     job.toCifString());
        // The recurrence type is written as its bare constant value under tag I, so these
        // constants must stay distinct.
        assertNotEquals(CifRecur.RECUR_WEEKLY, CifRecur.RECUR_DAILY2);
    }

    @Test
    public void afternoonTimesAreWrittenOnTheTwentyFourHourClock() throws Exception {
        // A time after noon must keep 21 rather than 09, which a twelve-hour hour field would
        // give. The job dates, the recurrence dates and the summary date are each checked.
        Date evening = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse("2020/01/02 21:04:05");
        CifJob job = new CifJob(evening, evening, 0, 0, 0, 0, 'A', "", "", "", "");
        job.setRecurrenceRecord(new CifRecur(CifRecur.RECUR_HOURLY, evening, evening, 0, 0, 0, 1, 0, 0, 0, 0));
        assertTrue(job.toCifString().contains("~22020/01/02 21:04:05~32020/01/02 21:04:05~"));
        assertTrue(job.toCifString().contains("~J2020/01/02 21:04~K2020/01/02 21:04~"));
        assertTrue(new CifSumfinal('A', "pol", "dom", evening, 7).toCifString().contains("~22020/01/02 21:04:05~"));
    }

    @Test
    public void policyAndModuleWriteTheTreeWithTheirOwnTags() {
        // Builds the tree policy, module, OS version, selection, check, name; toCifString flattens
        // the whole tree into one tag sequence.
        CifCheck check = new CifCheck(4, 'c', "val", 11, 'l', "opt", "vt", "", "", "g");
        check.insertName(new CifName(2, 'F', "/etc/passwd"));
        CifSelect select = new CifSelect();
        select.insertSelection(check);
        CifModule module = new CifModule('A', "s", "Long", "sh");
        module.insertOSVer(new CifOsVer(9, 1, "linux", select));
        CifPolicy policy = new CifPolicy('A', "pol");
        policy.insertModule(module);

        // The policy and the module write the same tree with different tag letters; for example,
        // the OS version goes under 5 in the policy and 7 in the module. The module's first
        // string, "s", appears only in the module's own text, under tag 4.
        assertEquals("~0A~1pol~3Long~4sh~5linux~F9~H1~8opt~64~Avt~9val~7c~Dl~G11~C/etc/passwd~BF~E2~~",
                     policy.toCifString());
        assertEquals("~0A~5Long~6sh~4s~7linux~H9~J1~Aopt~84~Cvt~Bval~9c~Dl~I11~F/etc/passwd~EF~G2~~",
                     module.toCifString());
    }

    @Test
    public void summaryWritesAgentsModulesAndCounts() {
        // The three module counts are written as one comma-separated value, "3,1,0", under tag 7,
        // after the agent name under 4 and the module names under 5 and 6.
        CifSumfinal sum = new CifSumfinal('A', "pol", "dom", morning, 7);
        CifSumfinalAgent agent = new CifSumfinalAgent("ag");
        agent.insertModule(new CifSumfinalModule(3, 1, 0, "sh", "Long"));
        sum.insertAgent(agent);
        assertEquals("~0A~22020/01/02 09:04:05~1pol~8dom~37~4ag~5Long~6sh~73,1,0~~", sum.toCifString());
    }

    @Test
    public void templateLayoutWritesOccupiedSlotsAndSubtypeItsFields() {
        // The item occupies slots 3 and 7, each written under tag 5. A MenuItem built with no
        // arguments writes nothing, and one with a null title and text writes only its two set
        // values, "ut" under C and "u" under S.
        CifTemplateLayout.Item item = new CifTemplateLayout.Item(new int[] {3, 7},
            new CifTemplateLayout.MenuItem("tb", 'k', "ti", "tx"), new CifTemplateLayout.MenuItem(),
            new CifTemplateLayout.MenuItem("ut", 'u', null, null), new CifTemplateLayout.MenuItem());
        item.insertLayout(new CifTemplateLayout.Layout(2, 0, "A", 10, 5, CifTemplateLayout.Layout.TCT_NONE, 0));
        CifTemplateLayout.Layout popup = new CifTemplateLayout.Layout();
        popup.addPopupUnion(new CifTemplateLayout.Popup("c", "t", "d"));
        item.insertLayout(popup);
        // The position passed to insertLayoutItem, 1, appears as "~41" in the expected text, and
        // the trailing constructor number 3 appears as "~33".
        CifTemplateLayout layout = new CifTemplateLayout('B', "t", "os", "sh", "Long", 3);
        layout.insertLayoutItem(item, 1);

        assertEquals("~0B~1t~2os~Vsh~WLong~33~41~52~53~57~6tb~Qk~7ti~8tx~Cut~Su~F2~HA~I10~J5"
                     + "~F0~H~I0~J0~KPU~Nc~Ot~Pd~~", layout.toCifString());
        // Here the sub-type writes type A and its five strings under tags 1 to 5; its trailing
        // number is not written.
        assertEquals("~0A~1t~2os~3st~4ext~5desc~~",
                     new CifTemplateSubType("t", "os", "st", "ext", "desc", 0).toCifString());
    }

    @Test
    public void equalsComparesFieldsAndIgnoresMilliseconds() {
        // Dates of 1000 and 1999 ms fall in the same second, 1, so these jobs compare equal.
        // Equality follows the whole-second values used in the text.
        CifJob a = new CifJob(new Date(1000), new Date(2000), 0, 0, 0, 0, 'A', "p", "d", "", "u");
        CifJob b = new CifJob(new Date(1999), new Date(2000), 0, 0, 0, 0, 'A', "p", "d", "", "u");
        assertTrue(a.equals(b));
        // One module in one job and none in the other makes them differ, so equals also compares
        // the nested lists.
        b.insertModule(new CifJobModule(1, "L", "s"));
        assertFalse(a.equals(b));
        assertFalse(new CifAgent().equals(new CifAgent('A', "", "", "", "", "", "", "", "", "", false)));
        CifTemplateSubType subtype = new CifTemplateSubType("t", "o", "s", "x", "", 0);
        // Sub-types compare equal on type, OS version and sub-type name alone. The HashSet check
        // shows hashCode agrees with that rule, which they need in order to work as set or map
        // keys.
        assertTrue(subtype.equals(new CifTemplateSubType("t", "o", "s", "y", "z", 1)));
        assertTrue(new HashSet(Arrays.asList(subtype)).contains(new CifTemplateSubType("t", "o", "s", "y", "z", 1)));
        assertTrue(new CifJob().equals(new CifJob()));
    }

    @Test
    public void printWritesEachField() throws Exception {
        // print writes each field as a label padded to a column, followed by the value.
        assertTrue(ConnectionRecordsTest.printed(() -> new CifDomain('A', "dom").print()).contains("domain:      dom"));
    }

    @Test
    public void templateContextEntriesAreEdited() {
        CifTemplateContext.CifTemplateECommon entry = new CifTemplateContext.CifTemplateECommon();
        entry.insertField("a");
        entry.insertField("b");
        entry.insertField("c");
        // Removing "b" shifts "c" down to index 1.
        entry.removeField("b");
        assertEquals(2, entry.fieldSize());
        assertEquals("c", entry.getField(1));

        Vector first = new Vector();
        Vector second = new Vector();
        second.add(new CifTemplateContext.CifTemplateSCommon());
        entry.insertSubContext(first);
        entry.insertSubContext(second);
        // This removes the empty vector and keeps the one holding an element. The identity check
        // then shows the entry holds the very vector object it was given.
        entry.removeSubcontext(first);
        assertEquals(1, entry.subContextize());
        assertTrue(entry.getSubcontext(0) == second);

        CifTemplateContext context = new CifTemplateContext();
        context.insertEntry(entry);
        context.insertLayout(new CifTemplateLayout('B', "t", "os", "s", "l", 0));
        context.insertLayout(new CifTemplateLayout('B', "t", "os2", "s", "l", 0));
        // Layouts are removed by type and OS version, so the "os2" layout remains. Sub-types are
        // removed by type, OS version and sub-type name.
        context.removeLayout("t", "os");
        context.insertSubType(new CifTemplateSubType("t", "os", "st", "", "", 0));
        context.removeSubType("t", "os", "st");
        assertEquals(1, context.entrySize());
        assertEquals("os2", context.getLayout(0).getOsVersion());
        assertEquals(0, context.subtypeSize());
    }
}
