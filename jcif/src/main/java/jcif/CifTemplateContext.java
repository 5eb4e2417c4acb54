/*
 * Models a template as nested containers. The outer object keeps a version, an int key array, a
 * file name, and Vectors of CifTemplateLayout, CifTemplateSubType and entry objects, each with
 * indexed get, insert, remove, clear and size methods. Each entry (CifTemplateECommon) carries
 * directive settings, a String array of fields and an array of subcontext Vectors whose elements
 * are CifTemplateSCommon records, and each record has its own fields and its check, selected and
 * deleted ints. The plain arrays grow and shrink by copying into a new array on every change,
 * while the Vector-backed lists change in place. print walks the whole tree to standard output,
 * and a static initializer calls a native method once.
 */
package jcif;

import java.util.Vector;

public class CifTemplateContext extends CifObject {
	
    /**
     * Both arrays start empty rather than null, so the size, insert and print methods work on a
     * fresh entry before anything is added.
     */
    public static class CifTemplateECommon {
        // inner class - data members : Subcontext list
        private Vector subContext[] = new Vector[0];
        
        // inner class - data members : Entry list
        private String[] fields = new String[0];
        private String dotDirective;
        private int dotType;
        private char nmd;
        private int check;
        private int isSelected;
    
        // inner class - set and get methods
        // inner class - getter and setter for common elements
        public String getDotDirective() {
            return this.dotDirective;
        }
        
        public void setDotDirective(String value) {
            this.dotDirective = value;
        }
                
        public int getDotType() {
            return this.dotType;
        }
        
        public void setDotType(int value) {
            this.dotType = value;
        }
        
        public char getNmd() {
            return this.nmd;
        }
        
        public void setNmd(char value) {
            this.nmd = value;
        }
        
        public int getCheck() {
            return this.check;
        }
        
        public void setCheck(int value) {
            this.check = value;
        }
        
        public int getIsSelected() {
            return this.isSelected;
        }
        
        public void setIsSelected(int value) {
            this.isSelected = value;
        }
        
        // inner class - getter and setter to fields list   
        public String getField(int i) {
            // There is no bounds check here; an index outside 0..fieldSize()-1 throws
            // ArrayIndexOutOfBoundsException.
            return fields[i];
        }
    
        public void insertField(String value) {
            // Appends by allocating an array one longer and copying, so each insert costs time
            // linear in the current size; for example, fields [a, b] plus c become a new array [a,
            // b, c].
            String tempFields[] = new String[fields.length+1];

            for(int i = 0; i < fields.length; i++) {
                tempFields[i] = fields[i];
            }

            tempFields[tempFields.length-1] = value;
            fields = tempFields;
        }

        public void removeField(String value) {
            boolean flag = false;
            int len = fields.length;
            int i;

            // Only the first match is removed: the loop breaks with i at that position and the two
            // copy loops skip exactly that index, so [a, b, a] minus a becomes [b, a]. A miss
            // returns early, which also keeps an empty array from reaching the length-minus-one
            // allocation.
            for(i = 0; i < len; i++) {
                if (fields[i].equals(value)){
                    flag = true;
                    break;
                }
            }

            if(flag == false) return;

            String tempFields[] = new String[fields.length-1];
            for(int j = 0; j < i; j++) {
                tempFields[j] = fields[j];
            }      
            for(int j = i+1; j < fields.length; j++) {
                tempFields[j-1] = fields[j];
            }      
            fields = tempFields;
        }

        public void clearFields() {
            fields = new String[0];
        }

        public int fieldSize() {
            return fields.length;
        }
      
        // inner class - getter and setter to subcontext
        public Vector getSubcontext(int i){
            return subContext[i];
        }

        public void insertSubContext(Vector value) {
            // The subcontext array grows by copying, the same way insertField grows fields.
            Vector tempSubcontext[] = new Vector[subContext.length+1];

            for(int i = 0; i < subContext.length; i++) {
                tempSubcontext[i] = subContext[i];
            }

            tempSubcontext[tempSubcontext.length-1] = value;
            subContext = tempSubcontext;
        }

        public void removeSubcontext(Vector value) {
            boolean flag = false;
            int len = subContext.length;
            int i;

            for(i = 0; i < len; i++) {
                // Vector.equals compares contents element by element, so this removes the first
                // subcontext whose elements equal those of value, and that Vector need not be the
                // same instance.
                if(subContext[i].equals(value)) {
                    flag = true;
                    break;
                }
            } 
            if(flag == false) return;

            Vector tempSubcontext[] = new Vector[subContext.length - 1];

            for(int j = 0; j < i; j++) {
                tempSubcontext[j] = subContext[j];
            }      
            for(int j = i + 1; j < subContext.length; j++) {
                tempSubcontext[j-1] = subContext[j];
            }      
            subContext = tempSubcontext;
        }

        public void clearSubcontext() {
            subContext = new Vector[0];
        }

        /**
         * Counts the subcontext Vectors themselves, not the records held inside them.
         */
        public int subContextize(){
            return subContext.length;
        }
        
        // inner class -- print check method
        public void print() {
            System.out.println ("==========================");
            System.out.print ("dotDirective: ");
            System.out.println (this.dotDirective);
            System.out.print ("dotType: ");
            System.out.println (this.dotType);
            System.out.print ("nmd: ");
            System.out.println (this.nmd);
            
			System.out.println ("fields: ");
            for (int i = 0; i < fields.length; i++) {
                System.out.println (fields[i]);
            }
            
            System.out.println ("subContext: ");
			// Every element of every subcontext Vector is cast to CifTemplateSCommon, so a Vector
			// holding any other type makes print throw ClassCastException partway through its
			// output.
			for (int i = 0; i < subContext.length; i++) {
				Vector sc = subContext[i];
				int size = sc.size();
                for (int j = 0; j < size; j++) {
                    CifTemplateSCommon scommon = (CifTemplateSCommon)sc.elementAt(j);
                    scommon.print();
                }
			}
            
            System.out.print ("check: ");
            System.out.println (this.check);
            System.out.print ("isSelected: ");
            System.out.println (this.isSelected);
        }
        
        // entry list types
        public final static int AX_TEMPLATE_INVALID = 0;
        public final static int AX_TEMPLATE_UNKNOWN = 1;
        public final static int AX_TEMPLATE_EOF = 2;
        public final static int AX_TEMPLATE_ITEM = 3;
        public final static int AX_TEMPLATE_SUBLIST = 4;
        public final static int AX_TEMPLATE_VERSION = 5;
        public final static int AX_TEMPLATE_FILENAME = 6;
    } // inner class ends

    // nested class - subcontext entry
    public static class CifTemplateSCommon {
        /**
         * Each subcontext record uses the same copy-on-change field array as the entry class;
         * getField throws ArrayIndexOutOfBoundsException for an index outside 0..fieldSize()-1.
         */
        public String getField(int i) {
            return fields[i];
        }
        
        public void insertField(String value) {
            String tempFields[] = new String[fields.length+1];
            
            for(int i = 0; i < fields.length; i++) {
                tempFields[i] = fields[i];
            }
            
            tempFields[tempFields.length-1] = value;
            fields = tempFields;
        }
        
        public void removeField(String value) {
            boolean flag = false;
            int len = fields.length;
            int i;
            
            // As in the entry class, only the first equal field is removed, and a miss returns
            // before the shorter array is allocated.
            for(i = 0; i < len; i++) {
                if (fields[i].equals(value)){
                    flag = true;
                    break;
                }
            }
            
            if (flag == false) {
                return;
            }
            
            String tempFields[] = new String[fields.length-1];    
            for(int j = 0; j < i; j++) {
                tempFields[j] = fields[j];
            }      
            for(int j = i+1; j < fields.length; j++) {
                tempFields[j-1] = fields[j];
            }      
            
            // replace the old array with the shortened copy
            fields = tempFields;
            
        }
        
        public void clearFields(){
            fields = new String[0];
        }
        
        public int fieldSize() {
            return fields.length;
        }
        
        public int getCheck() {
            return this.check;
        }
        
        public void setCheck(int value) {
            this.check = value;
        }
        
        public int getIsSelected() {
            return this.isSelected;
        }
        
        public void setIsSelected(int value) {
            this.isSelected = value;
        }
        
        public int getDeleted() {
            return this.deleted;
        }
        
        /**
         * deleted is a plain int kept with each record; the outer getNonDeletedEntriesCount does
         * not read it.
         */
        public void setDeleted(int value) {
            this.deleted = value;
        }
        
        public void print() {
            System.out.println ("==========================");
            System.out.println ("fields: ");
            for (int i = 0; i < fields.length; i++) {
                System.out.println (fields[i]);
            }
            System.out.print ("check: ");
            System.out.println (this.check);
            System.out.print ("isSelected: ");
            System.out.println (this.isSelected);
            System.out.print ("deleted: ");
            System.out.println (this.deleted);
        }
  
        /**
         * Starts empty so that fieldSize and print work on a new record.
         */
        private String[] fields = new String[0];
        private int check; 
        private int isSelected;
        private int deleted;
    }
    
    // getter and setter for the template
    public int getVersion () {
        return this.version;
    }
    
    public void setVersion(int value) {
        this.version = value;
    }
    
    public int[] getKeys () {
        // Returns the stored array itself, so changes made through the result alter this object's
        // keys; setKeys likewise keeps the caller's array rather than a copy.
        return this.keys;
    }
    
    public void setKeys(int[] value) {
        this.keys = value;
    }
    
    public String getFile() {
        return file;
    }
    
    public void setFile(String value) {
        this.file = value;
    }
    
    public CifTemplateLayout getLayout(int index) {
        // elementAt throws ArrayIndexOutOfBoundsException for an index outside 0..layoutSize()-1.
        return (CifTemplateLayout)this.layouts.elementAt(index);
    }
    
    public void insertLayout(CifTemplateLayout value) {
        this.layouts.add(value);
    }
    
    public void removeLayout(String type, String osVersion) {
        boolean flag = false;
        int len = this.layouts.size();
        int i;
        
        // The lookup matches on both type and osVersion and removes only the first such layout;
        // Vector.remove shifts the later layouts down one index, so any index a caller holds past
        // that point changes. A miss leaves the list unchanged.
        for(i = 0; i < len; i++) {
            CifTemplateLayout temp = (CifTemplateLayout)this.layouts.get(i);
            if ((temp.getType()).equals(type) && (temp.getOsVersion()).equals(osVersion)) {
                flag = true;
                break;
            }
        }
        
        if (flag == false) {
            return;
        } else {
            this.layouts.remove(i);
            return;
        }
    }
    
    public void clearLayouts() {
        this.layouts = new Vector();
    }
    
    public int layoutSize() {
        return this.layouts.size();
    }
    
    public CifTemplateLayout getLayout() {
        // Returns the single layout field, which is separate from the layouts list and is not
        // changed by insertLayout or removeLayout.
        return this.layout;
    }
    
    public CifTemplateSubType getSubType(int index) {
        return (CifTemplateSubType) this.subtypes.elementAt(index);
    }
    
    public void insertSubType(CifTemplateSubType value) {
        this.subtypes.add(value);
    }
    
    public void removeSubType(String type, String osVersion, String subType) {
        boolean flag = false;
        int len = this.subtypes.size();
        int i;
        
        // Uses the same first-match removal as removeLayout, with subType added as a third key.
        for(i = 0; i < len; i++) {
            CifTemplateSubType temp = (CifTemplateSubType)this.subtypes.get(i);
            if ((temp.getType()).equals(type) && (temp.getOsVersion()).equals(osVersion) && (temp.getSubType()).equals(subType)) {
                flag = true;
                break;
            }
        }
        
        if (flag == false) {
            return;
        } else {
            this.subtypes.remove(i);
            return;
        }
    }
    
    public void clearSubTypes() {
        this.subtypes = new Vector();
    }
    
    public int subtypeSize() {
        return this.subtypes.size();
    }
    
    public CifTemplateSubType getSubtype() {
        // Like getLayout(), this returns a single field that is independent of the subtypes list.
        return this.subtype;
    }
    
    public CifTemplateECommon getEntry(int index) {
        return (CifTemplateECommon) this.entries.elementAt(index);
    }

    public void insertEntry(CifTemplateECommon value) {
        this.entries.add(value);
    }
    
    public void removeEntry(int index) {
        // Removes by position, not by value; an index outside 0..entrySize()-1 throws
        // ArrayIndexOutOfBoundsException, and later entries shift down one.
        this.entries.removeElementAt(index);
    }
    
    public void clearEntries() {
        this.entries = new Vector();
    }
    
    public int entrySize() {
        return this.entries.size();
    }
    
    public int getNonDeletedEntriesCount() {
        // Returns the stored count rather than counting entries; insertEntry, removeEntry and
        // clearEntries leave it unchanged, so it can differ from entrySize().
        return this.count;
    }
    
    public int getNumOfEntries() {
        // Gives the same value as entrySize().
        return this.entries.size();
    }
    
    public void print() {
        System.out.println ("==========================");
        System.out.print ("version: ");
        System.out.println (this.version);
        
        System.out.print ("keys:    ");
        // Keys are printed space-separated on one line, so keys {3, 7} print as "3 7 " before the
        // line break.
        for (int i = 0; i < keys.length; i++) {
            System.out.print ("" + keys[i] + " ");
        }
        System.out.println ();
        
        System.out.print ("file:    ");
        System.out.println (this.file);
        
        System.out.println ("Layouts: ");
        for (int i = 0; i < layouts.size(); i++) {
            CifTemplateLayout temp = (CifTemplateLayout)layouts.elementAt(i);
            temp.print();
        }
        
        System.out.print ("layout:  ");
        layout.print();
        
        System.out.println ("Subtypes:");
        for (int i = 0; i < subtypes.size(); i++) {
            CifTemplateSubType temp = (CifTemplateSubType)subtypes.elementAt(i);
            temp.print();
        }
        
        System.out.print ("subtype: ");
        subtype.print();
        
        System.out.println ("Entries: ");
        for (int i = 0; i < entries.size(); i++) {
            CifTemplateECommon temp = (CifTemplateECommon)entries.elementAt(i);
            temp.print();
        }
            
        System.out.print ("Count:");
        System.out.println (this.count);
    }
    
    public void toCifString(StringBuffer buf) {
        
    }
    
    private int version;
	private int[] keys = new int[0];
	private String file;
    /**
     * The three lists start as empty Vectors, and the clear methods replace them rather than
     * clearing them; they hold CifTemplateLayout, CifTemplateSubType and CifTemplateECommon
     * objects, which the getters and print cast back.
     */
    private Vector layouts = new Vector();
    private CifTemplateLayout layout;
    private Vector subtypes = new Vector();
    private CifTemplateSubType subtype;
    private Vector entries = new Vector();
    private int count;
    
	private native static void initTemplateContext();        
    static
    {
        // Runs once, when the JVM initializes this class; if the native method is not linked the
        // call throws and the class cannot be initialized.
        initTemplateContext();
    }
}
