/*
 * Checks ZipTools end to end on real files. Each test builds its input in a temporary folder,
 * calls ZipTools.zipDir (archive path first, then the folder) and/or ZipTools.unzipFile (archive,
 * then destination), and compares the returned names and the written contents. The second test
 * writes its archive by hand to cover an entry that points outside the destination and a file
 * whose folder has no entry of its own.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipToolsTest {
    /**
     * JUnit gives each test a new empty root and deletes it afterwards, so the two tests never see
     * each other's files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void write(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes("UTF-8"));
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Test
    public void zipThenUnzipKeepsNamesAndContents() throws Exception {
        File src = tmp.newFolder("src");
        write(new File(src, "a.txt"), "alpha");
        new File(src, "sub").mkdir();
        write(new File(src, "sub/b.txt"), "beta");
        // The archive is kept outside src so that zipping src does not take in its own output.
        String zip = new File(tmp.getRoot(), "out.zip").getPath();
        File dest = tmp.newFolder("dest");

        ZipTools.zipDir(zip, src.getPath());
        Vector names = ZipTools.unzipFile(zip, dest.getPath());

        // Two names means only files are listed, with no name for the folder sub, and "sub/b.txt"
        // shows that names are relative to the zipped folder and use "/".
        assertEquals(2, names.size());
        assertTrue(names.contains("a.txt"));
        assertTrue(names.contains("sub/b.txt"));
        assertEquals("alpha", read(new File(dest, "a.txt")));
        assertEquals("beta", read(new File(dest, "sub/b.txt")));
    }

    @Test
    public void unzipSkipsEntriesOutsideTheDestinationAndMakesMissingFolders() throws Exception {
        File zip = new File(tmp.getRoot(), "evil.zip");
        ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(zip));
        zout.putNextEntry(new ZipEntry("../escape.txt"));
        zout.write("bad".getBytes("UTF-8"));
        zout.closeEntry();
        zout.putNextEntry(new ZipEntry("ok.txt"));
        zout.write("good".getBytes("UTF-8"));
        zout.closeEntry();
        // No "in/" directory entry before the file inside it, as many archivers write.
        zout.putNextEntry(new ZipEntry("in/deep.txt"));
        zout.write("deep".getBytes("UTF-8"));
        zout.closeEntry();
        zout.close();
        File dest = tmp.newFolder("dest");

        Vector names = ZipTools.unzipFile(zip.getPath(), dest.getPath());

        assertEquals(2, names.size());
        // "ok.txt" comes first, so names follow the archive's order and the skipped entry adds
        // nothing to the list.
        assertEquals("ok.txt", names.get(0));
        // "../escape.txt" resolved against dest would land in the temporary root, the parent of
        // dest.
        assertFalse(new File(tmp.getRoot(), "escape.txt").exists());
        assertEquals("good", read(new File(dest, "ok.txt")));
        assertEquals("deep", read(new File(dest, "in/deep.txt")));
    }
}
