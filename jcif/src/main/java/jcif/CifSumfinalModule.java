/*
 * Holds one module's short and long names with three counts: index 0 for off, 1 for warn and 2 for
 * fail. It is serialized as part of a CifSumfinalAgent, writing the names and then all three
 * counts under one tag.
 */
package jcif;

public class CifSumfinalModule extends CifObject
{
    /**
     * Always length 3, because both constructors allocate it and nothing reassigns it, so
     * setLevelCount and toCifString can index 0 to 2 directly.
     */
    int[]           levelCount;
    String          moduleShort;
    String          moduleLong;


    public void setLevelCount(int off, int warn, int fail) {
        this.levelCount[0] = off;
        this.levelCount[1] = warn;
        this.levelCount[2] = fail;
    }
    public void setModuleShort(String module_short) { this.moduleShort = module_short; }
    public void setModuleLong(String module_long) { this.moduleLong = module_long; }

    public int[] getLevelCount() { 
        // Returns a copy, so callers cannot change the stored counts.
        return(levelCount.clone()); 
    }
    public String getModuleShort() { return(moduleShort); }
    public String getModuleLong() { return(moduleLong); }

    
    public CifSumfinalModule() {
        levelCount = new int[3];

        moduleShort = new String();
        moduleLong = new String();
    }


    public CifSumfinalModule(int off, int warn, int fail, String module_short, 
        String module_long) {
        levelCount = new int[3];

        this.levelCount[0] = off;
        this.levelCount[1] = warn;
        this.levelCount[2] = fail;
        this.moduleShort = module_short;
        this.moduleLong = module_long;
    }
  

    // Debugging function
    public void print() {
        System.out.println("        levelCount:  [" + levelCount[0] + "] [" + 
            levelCount[1] + "] [" + levelCount[2] + "]");
        System.out.println("        moduleShort: " + moduleShort);
        System.out.println("        moduleLong:  " + moduleLong);
    }


    // Convert to the Cif String format; the three level counts are comma separated
    public void toCifString(StringBuffer buf) {
        addCifTag(T_SUMFINAL_MODULE_LONG, moduleLong, buf);
        addCifTag(T_SUMFINAL_MODULE_SHORT, moduleShort, buf);
        // For counts 4, 1 and 0, addCifTag writes the tag with 4, then ",1,0" is appended right
        // after, giving one value that holds all three counts.
        addCifTag(T_SUMFINAL_MODULE_LEVEL_COUNT, levelCount[0], buf);
        buf.append(",");
        buf.append(levelCount[1]);
        buf.append(",");
        buf.append(levelCount[2]);
    }


    static final char T_SUMFINAL_MODULE_LONG        = '5';
    static final char T_SUMFINAL_MODULE_SHORT       = '6';
    static final char T_SUMFINAL_MODULE_LEVEL_COUNT = '7';
}
