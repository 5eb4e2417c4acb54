import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import jcif.CifAgent;
import jcif.CifConnection;
import jcif.CifKeyRing;

/**
 * Example: opens a session on the manager, creates two agents and a domain, lists and reads the
 * agents, puts a changed copy, shows that a wrong password is refused, then puts a template file
 * and reads it back.
 */
public class JcifExample
{
    public static void main(String[] args) throws Exception
    {
        // The local constructor takes only credentials and upper-cases them, so this session logs
        // in as ADMIN.
        CifConnection connection = new CifConnection("admin", "admin");
        connection.connect();

        connection.createNewAgentRecord("web01", "Web server", "web01", "", "", "5600", "", "", "web01");
        connection.createNewAgentRecord("db01", "Database server", "db01", "", "", "5600", "", "", "db01");
        connection.createNewDomainRecord("servers");

        System.out.println("Agents:");
        Vector agents = connection.getAllAgentRecords();
        for (int i = 0; i < agents.size(); i++)
            ((CifAgent) agents.get(i)).print();

        CifAgent agent = connection.getAgentRecord("web01");
        agent.setOsver("linux");
        connection.putAgentRecord(agent);
        System.out.println("Read back after the change:");
        connection.getAgentRecord("web01").print();

        // The access record gets the name and password exactly as given, while the connection
        // below upper-cases both before sending them.
        connection.createNewAccessRecord("operator", "right", "operators");
        try {
            // This connect should throw. A zero native handle is the only failure signal, and the
            // message then carries the native error stack.
            new CifConnection("operator", "wrong").connect();
        } catch (Exception e) {
            System.out.println("Refused: " + e.getMessage());
        }

        // Files need the template keys on the user's key ring.
        CifKeyRing ring = connection.getKeyRing(connection.getUsername());
        ring.addAllTemplatesReadKey();
        ring.addAllTemplatesWriteKey();
        connection.putKeyRing(ring);
        File dir = Files.createTempDirectory("jcif").toFile();
        File local = new File(dir, "manager.txt");
        Files.write(local.toPath(), "example template\n".getBytes());
        // The temporary path passes validateFilePath only because it contains "manager.txt". It
        // starts with neither "template" nor "words".
        connection.filePut("example.tpl", local.getPath());
        // The local copy is removed first, so the text printed below can only have come back from
        // the manager.
        local.delete();
        connection.fileGet("example.tpl", local.getPath());
        System.out.println("Template file read back: " + new String(Files.readAllBytes(local.toPath())).trim());
        local.delete();
        // File.delete removes a directory only when it is empty, so the file is deleted first.
        dir.delete();

        connection.close();
    }
}
