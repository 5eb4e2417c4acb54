/*
 * Holds a template subtype record (type, OS version, subtype, extension, description and a flag),
 * with console printing and CIF serialization. toCifString writes each field through the inherited
 * addCifTag under tags '0' to '5' and ends the record with "~~". Equality and hashing use type, OS
 * version and subtype. Loading the class calls a native initializer once.
 */
package jcif;

import java.util.Objects;

public class CifTemplateSubType extends CifObject {
    /**
     * Defaults to 'A'; no constructor sets it, so only setVersion changes it.
     */
    char version = 'A';
    String type;
    String osver;
    String subtype;
    String extension;
    String description;
    int flag = 0;
    
    static final char T_TMPLSUBT_VERSION = '0';
    static final char T_TMPLSUBT_TYPE = '1';
    static final char T_TMPLSUBT_OSVER = '2';
    static final char T_TMPLSUBT_SUBTYPE = '3';
    static final char T_TMPLSUBT_EXT = '4';
    static final char T_TMPLSUBT_DESC = '5';

    public void setVersion(char version) { this.version = version; }
    public void setType(String type) { this.type = type; }
    public void setOsVersion(String osver) { this.osver = osver; }
    public void setSubType(String subtype) { this.subtype = subtype; }
    public void setExtension(String extension) { this.extension = extension; }
    public void setDescription(String description) { this.description = description; }
    public void setFlag(int flag) { this.flag = flag; }

    public char getVersion() { return version; }
    public String getType() { return type; }
    public String getOsVersion() { return osver; }
    public String getSubType() { return subtype; }
    public String getExtension() { return extension; }
    public String getDescription() { return description; }
    
    public CifTemplateSubType() { }

    public CifTemplateSubType(String type, String osver, String subtype, String extension,
			      String description, int flag) {
	super();
        this.type = type;
        this.osver = osver;
        this.subtype = subtype;
        this.extension = extension;
        this.description = description;
        this.flag = flag;
    }
    
    public void print() {
        System.out.println("========================");
        System.out.println("version: " + version);
        System.out.println("type:    " + type);
        System.out.println("osver:   " + osver);
        System.out.println("subtype: " + subtype);
        System.out.println("ext:     " + extension);
        System.out.println("desc:    " + description);
    }

    public void toCifString(StringBuffer ret) {
	addCifTag(T_TMPLSUBT_VERSION, version, ret);
	addCifTag(T_TMPLSUBT_TYPE, type, ret);
	addCifTag(T_TMPLSUBT_OSVER, osver, ret);
	addCifTag(T_TMPLSUBT_SUBTYPE, subtype, ret);
	addCifTag(T_TMPLSUBT_EXT, extension, ret);
	addCifTag(T_TMPLSUBT_DESC, description, ret);
	ret.append("~~");
    }

    /**
     * Extension, description, version and flag are ignored, so two records that differ only in
     * description are equal; hashCode hashes the same three fields.
     */
    public boolean equals(Object o) {
	if (this == o) {
	    return true;
	}
	if (o == null || getClass() != o.getClass()) {
	    return false;
	}
	
	CifTemplateSubType stype = (CifTemplateSubType)o;
	return type.equals(stype.type)
	    && osver.equals(stype.osver)
	    && subtype.equals(stype.subtype);
    }

    public int hashCode() {
	return Objects.hash(type, osver, subtype);
    }
    
    private native static void initTemplateSubType();

    static {
	// Runs once when the class is initialized, before any instance exists.
	initTemplateSubType();
    }
}
