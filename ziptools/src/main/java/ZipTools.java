import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

class ZipTools {
    /**
     * Zip un dossier et le contenu du dossier. Le contenu sera ajout à la racine de l'archive
     * Ex: Soit un dossier de départ ayant cette arborescence
     * dossier
     * |-fichier1.txt
     * |-sous_dossier1
     * ..|-fichier2.txt
     * ..|-fichier3.txt
     * L'archive aura l'arborescence suivante
     * fichier1.txt
     * sous_dossier1/
     * ..fichier2.txt
     * ..fichier3.txt
     * @param zipFile: Le chemin de l'archive
     * @param dir: Le chemin du dossier
     * @throws IOException: IO Exception
     * @throws FileNotFoundException: Fichier non trouvé
     */
    public static void zipDir(String zipFile, String dir) throws IOException, FileNotFoundException {
       FileOutputStream fout = new FileOutputStream(zipFile);
       ZipOutputStream zout = new ZipOutputStream(fout);
       zout.setMethod(ZipOutputStream.DEFLATED);
       zout.setLevel(Deflater.BEST_COMPRESSION);
       File dirObj = new File(dir);
       // Names start empty so entries sit at the archive root, not under the folder name.
       try {
         zipDir(dirObj.listFiles(), zout,"");
       } finally {
         zout.close();
       }
    }
  
    private static void zipDir(File[] listFiles,ZipOutputStream zout,String sousRep) throws IOException, FileNotFoundException
    {
      byte[] tampon = new byte[1024];
      for (int i = 0; i < listFiles.length; i++) { //pour tout les fichiers
        String nouveauRep=null;
        // Entry names use "/" and carry the full path from the archive root, e.g. "sous_dossier1/"
        // + "fichier2.txt".
        if(sousRep.length()>0)
          nouveauRep=sousRep+listFiles[i].getName();
        else
          nouveauRep=listFiles[i].getName();
        // A trailing "/" marks the entry as a directory for ZipEntry.isDirectory().
        if(listFiles[i].isDirectory())
           nouveauRep+="/";
        //on l'ajout à l'archive
        ZipEntry ze= new ZipEntry(nouveauRep);
        // Each entry must be closed before the next one or the recursive call starts.
        zout.putNextEntry(ze);
  
        // si c'est un fichier, on le place dans l'archive
        if(!listFiles[i].isDirectory()){
          // on lit le fichier en entrée et on l'ecrit dans l'archive
          FileInputStream fin = new FileInputStream(listFiles[i]);
          try {
            int taille = 0;
            while ((taille = fin.read(tampon, 0, tampon.length)) > 0) {
                zout.write(tampon, 0, taille);
            }
            zout.closeEntry();
          } finally {
            fin.close();
          }
        }else{
          // si c'est un dossier, on fait appel de façon récursive a cette meme methode
          zout.closeEntry();
          // listFiles() returns null if the folder cannot be read, which fails on the length test
          // above.
          zipDir(listFiles[i].listFiles(),zout,nouveauRep);
        }
      }
    }
  
    /**
     * Décompresse l'archive
     * @param zipFilePath: Chemin de l'archive
     * @param destinationFolder: Dossierde destination
     * @return Les noms des fichiers décompressées
     * @throws FileNotFoundException Fichier non trouvé
     * @throws IOException Erreur IO
     */
    public static Vector unzipFile(String zipFilePath, String destinationFolder) throws FileNotFoundException, IOException 
    {
      //Vecteur qui contiendra tout les fichiers
      Vector fichiers = new Vector();
      FileInputStream fis = new FileInputStream(zipFilePath); //ouverture du fichier
      ZipInputStream zipIs = new ZipInputStream(fis);     
      try {
        ZipEntry zEntry = null;
        byte[] tampon = new byte[1024];
        // Canonical form of the destination with a trailing separator, so the prefix test below
        // rejects a sibling such as "dest2" as well as "../" entries.
        String destination = new File(destinationFolder, ".").getCanonicalPath();
        if (!destination.endsWith(File.separator))
          destination += File.separator;

        //lecture du fichier
        while ((zEntry = zipIs.getNextEntry()) != null) { 
          // Resolved against destinationFolder, the same base canonicalised above, so both paths
          // compare in one form.
          File fichier= new File(destinationFolder, zEntry.getName());
          // on ignore les entrées qui sortent du dossier de destination
          if (!fichier.getCanonicalPath().startsWith(destination))
            continue;
          // Directory entries end with "/"; a file's parent folders are made before the write below,
          // since archives need not hold a directory entry for each folder.
          if( !zEntry.isDirectory()){
            // Only written files are listed, by their name inside the archive; skipped and directory
            // entries are left out.
            fichiers.add(zEntry.getName());
            fichier.getParentFile().mkdirs();
            //écriture du fichier    
            FileOutputStream fos = new FileOutputStream(fichier);
            try {
              int taille = 0;
              // Reads stop at the end of the current entry, not the end of the archive.
              while ((taille = zipIs.read(tampon, 0, tampon.length)) > 0) {
                fos.write(tampon, 0, taille);
              }
            } finally {
              fos.close();
            }
          }else{
            //création du répertoire
            fichier.mkdirs();
          }
        }
      } finally {
        zipIs.close();
      }
      return fichiers;
    }
}
