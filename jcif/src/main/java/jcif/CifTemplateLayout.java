/*
 * Models a template layout as a header (version, type, OS version, module names) plus a fixed-size
 * array of Item slots. Each Item holds menu entries and an ordered list of Layout column
 * descriptions, and a Layout may carry Popup choices. Serialization runs top-down: toCifString
 * writes the header tags and the slot count, then for each filled slot its index followed by
 * Item.toCifString, which calls the Layout and Popup serializers in turn. The tag characters
 * declared at the top are shared by the nested classes, and loading the class calls a native
 * initializer once.
 */
package jcif;

import java.util.Objects;
import java.util.Vector;

public class CifTemplateLayout extends CifObject {
    /**
     * Single-character tags written after a "~" separator to label each field in the CIF text; the
     * nested classes reuse them for their own fields.
     */
    static final char T_TMPLLAY_VERSION = '0';
    static final char T_TMPLLAY_TYPE = '1';
    static final char T_TMPLLAY_OSVER = '2';
    static final char T_TMPLLAY_ICNT = '3';
    static final char T_TMPLLAY_INUM = '4';
    static final char T_TMPLLAY_SKEY = '5';
    static final char T_TMPLLAY_MITOOL = '6';
    static final char T_TMPLLAY_MIMKEY = 'Q';
    static final char T_TMPLLAY_MITITLE = '7';
    static final char T_TMPLLAY_MITEXT = '8';
    static final char T_TMPLLAY_MTTOOL = '9';
    static final char T_TMPLLAY_MTMKEY = 'R';
    static final char T_TMPLLAY_MTTITLE = 'A';
    static final char T_TMPLLAY_MTTEXT = 'B';
    static final char T_TMPLLAY_MUTOOL = 'C';
    static final char T_TMPLLAY_MUMKEY = 'S';
    static final char T_TMPLLAY_MUTITLE = 'D';
    static final char T_TMPLLAY_MUTEXT = 'E';
    static final char T_TMPLLAY_MRTOOL = 'T';
    static final char T_TMPLLAY_MRMKEY = 'U';
    static final char T_TMPLLAY_TCOLUMN = 'F';
    static final char T_TMPLLAY_FLAGS = 'G';
    static final char T_TMPLLAY_GTITLE = 'H';
    static final char T_TMPLLAY_GWIDTH = 'I';
    static final char T_TMPLLAY_FWIDTH = 'J';
    static final char T_TMPLLAY_FTYPE = 'K';
    static final char T_TMPLLAY_REGEXP = 'L';
    static final char T_TMPLLAY_SUBLIST = 'M';
    static final char T_TMPLLAY_PCODE = 'N';
    static final char T_TMPLLAY_PTEXT = 'O';
    static final char T_TMPLLAY_PDESC = 'P';
    static final char T_TMPLLAY_SHORTNAME = 'V';
    static final char T_TMPLLAY_LONGNAME = 'W';

    /**
     * Defaults to 'B' when the no-argument constructor is used; the public constructor overwrites
     * it.
     */
    char version = 'B';
    String type;
    String osver;
    String moduleShort; // Short name of the Module
    String moduleLong; // Long name of the Module
    /**
     * Fixed-length slot array sized by the constructor; slots may be null, and the length, not the
     * number of filled slots, is what gets serialized as the item count.
     */
    Item[] items;

    public char getVersion() { return version; }
    public String getType() { return type; }
    public String getOsVersion() { return osver; }
    public String getModuleShort() { return moduleShort; }
    public String getModuleLong() { return moduleLong; }
    
    public void setVersion(char version) { this.version = version; }
    public void setType(String type) { this.type = type; }
    public void setOsVersion(String osver) { this.osver = osver; }
    public void setModuleShort(String moduleShort) { this.moduleShort = moduleShort; }
    public void setModuleLong(String moduleLong) { this.moduleLong = moduleLong; }
        
    public void print() {
        System.out.println("==========================");
        System.out.print("version:");
        System.out.println(version);
        System.out.print("type:");
        System.out.println(type);
        System.out.print("moduleShort:");
        System.out.println(moduleShort);
        System.out.print("moduleLong:");
        System.out.println(moduleLong);
        // Empty slots are skipped, so a partly filled array prints only the items present.
        for (int i = 0; i < items.length; i++) {
	    if (items[i] == null) {
		continue;
	    }
	    items[i].print();
        }
    }

    /**
     * Indexes outside 0..items.length-1 throw ArrayIndexOutOfBoundsException; a valid but empty
     * slot returns null.
     */
    public Item getLayoutItem(int index) {
    	return items[index];
    }
    
    /**
     * Overwrites whatever the slot held; the array never grows, so index must be below the count
     * given to the constructor.
     */
    public void insertLayoutItem(Item aItem, int index) {
	items[index] = aItem;
    }
    
    /**
     * Leaves a null hole rather than shifting later items, so the other items keep their indexes
     * and the serialized count is unchanged.
     */
    public Item removeLayoutItem(int index) {
        Item result = items[index];
        items[index] = null;
        return result;
    }
    
    /**
     * Empties every slot but keeps the array length, so the serialized count stays the same.
     */
    public void clearLayoutItems() {
        for (int i = 0; i < items.length; i++) {
	    items[i] = null;
        }
    }
    
    /**
     * Package-private; leaves items null, so items must be assigned before print, toCifString or
     * the slot accessors are used.
     */
    CifTemplateLayout() {}
    
    public CifTemplateLayout(char ver, String type, String osver, String shortname, String longname, int itemCnt) {
	super();
	version = ver;
	this.type = type;
        this.osver = osver;
        this.moduleShort = shortname;
        this.moduleLong = longname;
	// All slots start null; itemCnt fixes the capacity for the object's lifetime, and a negative
	// value throws NegativeArraySizeException.
	this.items = new Item[itemCnt];
    }

    private native static void initTemplateLayout();

    static {
	// Runs once when the class is initialized, before any instance can be created.
	initTemplateLayout();
    }

    /**
     * Header fields go through the inherited addCifTag helper, while the nested classes append "~"
     * and the tag by hand.
     */
    public void toCifString(StringBuffer ret) {
	addCifTag(T_TMPLLAY_VERSION, version, ret);
	addCifTag(T_TMPLLAY_TYPE, type, ret);
	addCifTag(T_TMPLLAY_OSVER, osver, ret);
	addCifTag(T_TMPLLAY_SHORTNAME, moduleShort, ret);
	addCifTag(T_TMPLLAY_LONGNAME, moduleLong, ret);
	// The count is the slot capacity, so readers see gaps: with three slots and only slot 2
	// filled, this writes a count of 3, then one index tag for 2 followed by that item.
	addCifTag(T_TMPLLAY_ICNT, items.length, ret);
	for (int i = 0; i < items.length; i++) {
	    if (items[i] == null) {
		continue;
	    }
	    addCifTag(T_TMPLLAY_INUM, i, ret);
	    items[i].toCifString(ret);
	}
	// "~~" closes the record after the last item.
	ret.append("~~");
    }
    
    /**
     * Identity is type plus OS version only; version, module names and items do not affect
     * equality, and hashCode hashes the same two fields so equal layouts share a hash.
     */
    public boolean equals(Object o) {
	if (this == o) {
	    return true;
	}
	if (o == null || getClass() != o.getClass()) {
	    return false;
	}
	
	CifTemplateLayout layout = (CifTemplateLayout)o;
	return type.equals(layout.type)
	    && osver.equals(layout.osver);
    }

    public int hashCode() {
	return Objects.hash(type, osver);
    }

    /**
     * Describes one column: position, flags, title, widths, and a field type that selects which
     * one of the regexp, sublist or popup values is serialized.
     */
    public static class Layout {
	int column;
	int flags;
	String title;
	int gwidth;
	int fwidth;
	/**
	 * TCT_NONE means no field-type tag is written for this column.
	 */
	int ftype = Layout.TCT_NONE; 
	int checkBox;
	String regexp;
	int sublist;
	Vector popup = new Vector();
	
	/**
	 * Distinct bit values for flags, so setting both gives 3.
	 */
	public static final int MFPROTECT = 0x1;
	public static final int MFFIXED = 0x2;
	/**
	 * Codes stored in ftype; toCifString maps them to "RE", "CB", "PU" and "SL".
	 */
	public static final int TCT_NONE = 0;
	public static final int TCT_REGEXP = 1;
	public static final int TCT_CHECKBOX = 2;
	public static final int TCT_POPUP = 3;
	public static final int TCT_SUBLIST = 4;
	
	public void setColumn(int column) {  this.column = column; }
	public void setFlags(int flags) { this.flags = flags; }
	public void setTitle(String title) { this.title = title; }
	public void setGWidth(int gwidth) { this.gwidth = gwidth; }
	public void setFWidth(int fwidth) { this.fwidth = fwidth; }
	public void setFieldType(int ftype) { this.ftype = ftype; }
	/**
	 * Only stores the flag; unlike the union setters it does not change ftype, so a checkbox
	 * column also needs setFieldType(TCT_CHECKBOX).
	 */
	public void setCheckBoxFlag(int checkBox) { this.checkBox = checkBox; }
	/**
	 * Each union setter also switches ftype, so the last one called decides which value is
	 * serialized; earlier values stay in their fields but are not written.
	 */
	public void setRegExpUnion(String regexp) {
	    ftype = TCT_REGEXP;
	    this.regexp = regexp;
        }
	
	public void setSublistUnion(int sublist) {
            ftype = TCT_SUBLIST;
            this.sublist = sublist;
        }
	/**
	 * Appends rather than replaces, so repeated calls build an ordered list of choices.
	 */
	public void addPopupUnion(Popup popup) {
            ftype = TCT_POPUP;
            this.popup.add(popup);
        }
	
	public int getColumn() { return column; }
	public int getFlags() { return flags; }
	public String getTitle() { return title; }
	public int getGWidth() { return gwidth; }
	public int getFWidth() {return fwidth; }
	public int getFieldType() { return ftype; }
	public int getCheckBoxFlag() { return checkBox; }
	public String getRegExpUnion() { return regexp; }
	public int getSubListUnion() { return sublist; }
	public int getPopupUnionCount() { return popup.size(); }
	/**
	 * Casts because popup is a raw Vector; an index out of range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Popup getPopupUnion(int index) { 
	    return (Popup)popup.elementAt(index); 
	}
        public void clearPopupUnion() { popup.clear(); }
	/**
	 * Removes by position and shifts later choices down by one index.
	 */
	public void deletePopupUnion(int index) { popup.remove(index); }
	
	/**
	 * Title starts empty rather than null; ftype stays TCT_NONE and the union values keep their
	 * defaults.
	 */
	public Layout() {
	    title = "";
	}
	
        /**
         * ftype is taken as given and no union value is set, so regexp stays null and popup empty
         * until the union setters are called.
         */
        public Layout(int column, int flags, String title, int gwidth, int fwidth, int ftype, int check) {
	    super();
	    this.column = column;
	    this.flags = flags;
	    this.title = title;
	    this.gwidth = gwidth;
	    this.fwidth = fwidth;
	    this.ftype = ftype;
	    this.checkBox = check;
	}
	
	public void print() {
	    System.out.println("------------------------");
	    System.out.println("column:   " + column);
            System.out.println("flags:    " + flags);
            System.out.println("title:    " + title);
            System.out.println("gwidth:   " + gwidth);
            System.out.println("fwidth:   " + fwidth);
	    System.out.println("ftype:    ");
	    switch (ftype) {
		case TCT_NONE:
		    System.out.println("NONE");
		    break;
		case TCT_REGEXP:
                    System.out.println("REGEXP");
		    break;
		case TCT_CHECKBOX:
		    System.out.println("CHECKBOX");
		    break;
                case TCT_POPUP:
		    System.out.println("POPUP");
		    break;
                case TCT_SUBLIST:
		    System.out.println("SUBLIST");
		    break;
		default:
		    System.out.println("UNKNOWN");
                    break;
            }
            System.out.println("checkbox: " + checkBox);
            System.out.println("u-regexp: " + regexp);
            System.out.println("u-sublist:" + sublist);
            System.out.println("u-popup:");
            for (int i = 0; i < popup.size(); i++) {
		((Popup)popup.elementAt(i)).print();
		System.out.println("");
            }
	}

	public String toCifString() {
	    StringBuffer ret = new StringBuffer();
	    toCifString(ret);
	    return ret.toString();
	}
        /**
         * Always writes column, title and both widths, flags only when positive, then the
         * field-type part; column 2, flags 0, title "A", gwidth 10, fwidth 5 and TCT_CHECKBOX give
         * "~F2~HA~I10~J5~KCB".
         */
        public void toCifString(StringBuffer ret) {
	    ret.append("~");
	    ret.append(T_TMPLLAY_TCOLUMN);
	    ret.append(column);
	    // Zero means no flag bits, so the tag is omitted; negative values are omitted as well.
	    if (flags > 0) {
		ret.append("~");
		ret.append(T_TMPLLAY_FLAGS);
		ret.append(flags);
	    }
	    ret.append("~");
	    ret.append(T_TMPLLAY_GTITLE);
	    ret.append(title);
	    ret.append("~");
	    ret.append(T_TMPLLAY_GWIDTH);
	    ret.append(gwidth);
	    ret.append("~");
	    ret.append(T_TMPLLAY_FWIDTH);
	    ret.append(fwidth);
	    // Any ftype outside the five codes writes nothing after the widths.
	    switch (ftype) {
		case TCT_NONE :
		    break;
		case TCT_REGEXP :
		    ret.append("~");
		    ret.append(T_TMPLLAY_FTYPE);
		    ret.append("RE");
		    ret.append("~");
		    ret.append(T_TMPLLAY_REGEXP);
		    ret.append(regexp);
		    break;
		case TCT_CHECKBOX :
		    ret.append("~");
		    ret.append(T_TMPLLAY_FTYPE);
		    ret.append("CB");
		    break;
		case TCT_POPUP :
		    ret.append("~");
		    ret.append(T_TMPLLAY_FTYPE);
		    ret.append("PU");
		    // Each choice appends its own N, O and P tags right after "~KPU", in list order.
		    for (int i = 0; i < popup.size(); i++) {
			((Popup)popup.elementAt(i)).toCifString(ret);
		    }
		    break;
		case TCT_SUBLIST :
		    ret.append("~");
		    ret.append(T_TMPLLAY_FTYPE);
		    ret.append("SL");
		    ret.append("~");
		    ret.append(T_TMPLLAY_SUBLIST);
		    ret.append(sublist);
		    break;
	    }
	}
    }
    
    /**
     * One popup choice: a code, its display text and a description.
     */
    public static class Popup {
	String code;
	String text;
	String description;
        
	public void setCode(String code) { this.code = code; }
	public void setText(String text) { this.text = text; }
	public void setDescription(String desc) { description = desc; }
	public String getCode() { return code; }
	public String getText() { return text; }
	public String getDescription() { return description; }
	
	/**
	 * Empty strings, so a new choice serializes as "~N~O~P".
	 */
	public Popup() { 
	    code = "";
            text = "";
	    description = "";
	}
	
	public Popup(String code, String text, String desc) {
	    super();
	    this.code = code;
	    this.text = text;
	    this.description = desc;
	}        
	
	public void print() {
	    System.out.println("    code:  " + code);
	    System.out.println("    text:  " + text);
            System.out.println("    desc:  " + description);
	}
	
	public String toCifString() {
	    StringBuffer ret = new StringBuffer();
	    toCifString(ret);
	    return ret.toString();
	}
        /**
         * Writes the three fields in a fixed order: code, text, description.
         */
        public void toCifString(StringBuffer ret) {
	    ret.append("~");
	    ret.append(T_TMPLLAY_PCODE);
	    ret.append(code);
	    ret.append("~");
	    ret.append(T_TMPLLAY_PTEXT);
	    ret.append(text);
	    ret.append("~");
	    ret.append(T_TMPLLAY_PDESC);
	    ret.append(description);
	}
    }
    
    /**
     * One menu entry made of toolbar, key character, title and text; each Item holds four of
     * these.
     */
    public static class MenuItem {
	String toolbar;
	char mkey;
	String title;
	String text;
	
        public String getToolBar() { return toolbar; }
	public char getMKey() { return mkey; }
	public String getTitle() { return title; }
	public String getText() { return text; }
	
        public void setToolBar(String toolbar) {this.toolbar = toolbar; }
	public void setMKey(char mkey) {this.mkey = mkey; }
	public void setTitle(String title) {this.title = title; }
	public void setText(String text) {this.text = text; }

	public MenuItem() {
	}
	
        public MenuItem(String toolbar, char mkey, String title, String text) {
	    super();
	    this.toolbar = toolbar;
	    this.mkey = mkey;
            this.title = title;
	    this.text = text;
	}

	public void print() {
	    System.out.println("toolbar: " + toolbar);
            System.out.println("mkeys:   " + mkey);
            System.out.println("title:   " + title);
            System.out.println("text:    " + text);
	}
        
    }

    /**
     * One slot of the layout: shortcut keys, four menu entries, and an ordered list of column
     * layouts.
     */
    public static class Item {
	/**
	 * Starts as an empty array, so no key tags are written unless keys are set.
	 */
	int[] skeys = new int[0];
	MenuItem item;
	MenuItem tree;
	MenuItem user;
	MenuItem remove;
	Vector layouts = new Vector();
	
	
	public int[] getSKeys() { return skeys; }
        public MenuItem getItem() { return item; }
        public MenuItem getTree() { return tree; }
        public MenuItem getUser() { return user; }
        public MenuItem getRemove() { return remove; }

        public void setSKey(int[] skey) { skeys = skey; }
        public void setItem(MenuItem item) { this.item = item; }
        public void setTree(MenuItem tree) { this.tree = tree; }
        public void setUser(MenuItem user) { this.user = user; }
        public void setRemove(MenuItem remove) { this.remove = remove; }
	
	public Item() {
	}
	
        public Item(int[] skeys, MenuItem item, MenuItem tree, 
		    MenuItem user, MenuItem remove) {
	    super();
	    this.skeys = skeys;
	    this.item = item;
	    this.tree = tree;
	    this.user = user;
	    this.remove = remove;
	}

	public Layout getLayout(int index) {
	    return (Layout)layouts.elementAt(index);
	}
	
        public void insertLayout(Layout layout) {
	    layouts.add(layout);
        }
	
        /**
         * Vector.remove(Object) removes the first element equal to layout; Layout does not
         * override equals, so only that same instance is removed.
         */
        public void removeLayout(Layout layout) {
	    layouts.remove(layout);
        }
	
        public void clearLayouts() {
	    layouts.clear();
        }

	public int layoutsSize() {
	    return layouts.size();
	}
	
	/**
	 * Requires item, tree, user and remove to be set, since each is printed without a null check.
	 */
	public void print() {
	    System.out.println("==========================");
            System.out.print("skeys:    ");
            for (int i = 0; i < skeys.length; i++) {
		System.out.print(skeys[i] + " ");
            }
            System.out.println("");
	    System.out.println("Item:");
	    item.print();
	    System.out.println("tree:");
            tree.print();
            System.out.println("user:");
            user.print();
            System.out.println("remove:");
            remove.print();
	    System.out.println("Layouts:");
            for (int i = 0; i < layouts.size(); i++) {
		((Layout)layouts.elementAt(i)).print();
	    }
	}
	public String toCifString() {
	    StringBuffer ret = new StringBuffer();
	    toCifString(ret);
	    return ret.toString();
	}
        /**
         * Requires item, tree, user and remove to be non-null; each menu entry is written only
         * when its toolbar is set.
         */
        public void toCifString(StringBuffer ret) {
	    // The key count is written first under the same tag as the keys, so {4, 7} gives
	    // "~52~54~57".
	    if (skeys.length != 0) {
              ret.append("~");
		ret.append(T_TMPLLAY_SKEY);
		ret.append(skeys.length);
		for (int i = 0; i < skeys.length; i++) {
		    ret.append("~");
		    ret.append(T_TMPLLAY_SKEY);
		    ret.append(skeys[i]);
		}
	    }
	    if (item.toolbar != null) {
		ret.append("~");
		ret.append(T_TMPLLAY_MITOOL);
		ret.append(item.toolbar);
		ret.append("~");
		ret.append(T_TMPLLAY_MIMKEY);
		ret.append(item.mkey);
		ret.append("~");
		ret.append(T_TMPLLAY_MITITLE);
		ret.append(item.title);
		ret.append("~");
		ret.append(T_TMPLLAY_MITEXT);
		ret.append(item.text);
	    }
	    if (tree.toolbar != null) {
		ret.append("~");
		ret.append(T_TMPLLAY_MTTOOL);
		ret.append(tree.toolbar);
		ret.append("~");
		ret.append(T_TMPLLAY_MTMKEY);
                ret.append(tree.mkey);
                ret.append("~");
		ret.append(T_TMPLLAY_MTTITLE);
                ret.append(tree.title);
		ret.append("~");
		ret.append(T_TMPLLAY_MTTEXT);
                ret.append(tree.text);
	    }
	    // User and remove entries write only toolbar and key; their title and text are not
	    // serialized.
	    if (user.toolbar != null) {
		ret.append("~");
		ret.append(T_TMPLLAY_MUTOOL);
		ret.append(user.toolbar);
		ret.append("~");
		ret.append(T_TMPLLAY_MUMKEY);
		ret.append(user.mkey);
            }
	    if (remove.toolbar != null) {
		ret.append("~");
		ret.append(T_TMPLLAY_MRTOOL);
		ret.append(remove.toolbar);
                ret.append("~");
		ret.append(T_TMPLLAY_MRMKEY);
                ret.append(remove.mkey);
	    }
	    // Column layouts follow the menu entries, in insertion order.
	    for (int i = 0; i < layouts.size(); i++) {
		((Layout)layouts.elementAt(i)).toCifString(ret);
	    }
        }
    }
}
