import java.util.Vector;

/**
 * Example: zips a folder into an archive, unzips the archive into another folder and prints the
 * names of the files written.
 * Usage: ZipExample folder archive.zip destination
 */
class ZipExample {
    public static void main(String[] args) throws Exception {
        // The archive path comes first here, so args[1] is passed before the folder in args[0].
        ZipTools.zipDir(args[1], args[0]);
        Vector names = ZipTools.unzipFile(args[1], args[2]);
        for (int i = 0; i < names.size(); i++)
            System.out.println(names.get(i));
    }
}
