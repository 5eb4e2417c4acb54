/*
 * Holds one license record: date, agent count, type code, system id and key. It is filled either
 * empty or from five given values. print writes the fields line by line to standard output, and
 * toCifString appends them as one tab-separated row. A static block calls the native initLicense
 * once, when the class loads.
 */
package jcif;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CifLicense extends CifObject {
    Date when;
    int agents;
    int type;
    String systemId;
    String licenseKey;

    public static final int TEMPORARY_LICENSE = 0;
    public static final int PERMANENT_LICENSE = 1;
    public static final int WALKAROUND_LICENSE = 3;

    public CifLicense()
    {
	when = new Date();
	systemId = new String();
	licenseKey = new String();
    }

    public CifLicense(Date when, int agents, int type, String systemId, 
		      String licenseKey)
    {
	this.when = when;
	this.agents = agents;
	this.type = type;
	this.systemId = systemId;
	this.licenseKey = licenseKey;
    }

    public void print()
    {
	System.out.println("----------------------");
	System.out.println("when:       " + when);
	System.out.println("agents:     " + agents);
	System.out.println("type:       " + type);
	System.out.println("systemId:   " + systemId);
	System.out.println("licenseKey: " + licenseKey);
    }

    public void toCifString(StringBuffer strBuf)
    {
	DateFormat sdf = new SimpleDateFormat ("yyyy/MM/dd hh:mm");
	// Fields go in the order type, date, systemId, agents, licenseKey, and each one, the last
	// included, is followed by a tab.
	strBuf.append(type);
	strBuf.append("\t");
	// A null date, or one at or before the epoch such as new Date(0), is written as "(none)".
	strBuf.append((when != null && when.getTime() > 0)?sdf.format(when):"(none)");
	strBuf.append("\t");
	strBuf.append(systemId);
	strBuf.append("\t");
	strBuf.append(agents);
	strBuf.append("\t");
	strBuf.append(licenseKey);
	strBuf.append("\t");
    }
    
     /**
     * Native initialization of the license class.
     */
    private static native void initLicense()
	;

    static {
	initLicense();
    }

}
