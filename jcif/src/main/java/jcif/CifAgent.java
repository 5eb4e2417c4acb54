/*
 * Holds the description of one agent and writes it as CIF text with the tag characters below and
 * addCifTag from CifObject. The description covers the name, OS and product versions, protocol,
 * value, subtype, platform, proxy agent, binary subdirectory and an updatable flag. equals
 * compares every field, which lets Vector.contains find an agent with the same contents rather
 * than the same instance. The default constructor gives every String field an empty value, so
 * print, toCifString and equals work on it; the filled constructor stores its arguments unchecked.
 */
package jcif;

public class CifAgent extends CifObject
{
	char version;
	String agent;
	String osver;
	String esmver;
	String protocol;
	String value;
	String subType;
	String platform;
	String proxyAgent;
	String binSubDir;
	boolean updatable;

	// Values used in marshalling/unmarshalling.
	final static char T_AGENT_VERSION = '0';
	final static char T_AGENT_AGENT = '1';
	final static char T_AGENT_OSVER = '2';
	final static char T_AGENT_PROTOCOL = '3';
	final static char T_AGENT_VALUE = '4';
	final static char T_AGENT_SUBTYPE = '5';
	final static char T_AGENT_ESMVER = '6';
	/**
	 * Tags are not contiguous: nothing here uses '7', so the platform tag follows '6' directly.
	 */
	final static char T_AGENT_PLATFORM = '8';
	final static char T_AGENT_UPDATABLE = '9';
	final static char T_AGENT_PROXY = 'A';
	final static char T_AGENT_BIN_SUBDIR = 'B';

	private native static void initAgent();

	static
		{
			// Runs once when the class is initialized, before any instance exists.
			initAgent();
		}

	// Methods used to set protected data of this object.
	public void setVersion(char version){this.version = version;}
	public void setAgent(String agent) {this.agent=agent;}
	public void setOsver(String osver) {this.osver = osver;}
	public void setEsmver(String esmver) {this.esmver = esmver;}
	public void setProtocol(String protocol) {this.protocol = protocol;}
	public void setvalue(String value) {this.value = value;}
	public void setSubType(String subType) {this.subType = subType;}
	public void setPlatform(String platform) {this.platform = platform;}
	public void setProxyAgent(String proxyAgent)
		{ this.proxyAgent = proxyAgent;}
	public void setBinSubDir(String binSubDir) { this.binSubDir = binSubDir;}
	public void setUpdatable(boolean updatable)
		{this.updatable = updatable; }

	// Methods used to extract protected data from this object.
	public char getVersion() {return version;}
	public String getAgent() {return agent;}
	public String getOsver() {return osver;}
	public String getEsmver() {return esmver;}
	public String getProtocol() {return protocol;}
	public String getValue() {return value;}
	public String getSubType() {return subType;}
	public String getPlatform() {return platform;}
	public String getProxyAgent() {return proxyAgent;}
	public String getBinSubDir() {return binSubDir;}
	public boolean getUpdatable() {return updatable;}

	// Default constructor.
	public CifAgent ()
	{
		this.agent = new String();
		this.osver = new String();
		this.esmver = new String();
		this.protocol = new String();
		this.value = new String();
		this.subType = new String();
		this.platform = new String();
		this.proxyAgent= new String();
		this.binSubDir = new String();
		this.updatable = false;
	}

	// Filled constructor.
	public CifAgent (char version, String agent, String osver, String esmver,
		String protocol, String value, String subType, String platform,
		String proxyAgent, String binSubDir, boolean updatable)
	{
		this.version = version;
		// Arguments are stored as given; a null String here makes equals throw
		// NullPointerException when this object is compared.
		this.agent = agent;
		this.osver = osver;
		this.esmver = esmver;
		this.protocol = protocol;
		this.value = value;
		this.subType = subType;
		this.platform = platform;
		this.proxyAgent = proxyAgent;
		this.binSubDir = binSubDir;
		this.updatable = updatable;
	}

	// method used to print contents of this object to standard out.
	public void print ()
	{
		System.out.println("-----------------------------");
		System.out.println("version:        " + version);
		System.out.println("agent:          " + agent);
		System.out.println("osver:          " + osver);
		System.out.println("esmver:         " + esmver);
		System.out.println("protocol:       " + protocol);
		System.out.println("value:          " + value);
		System.out.println("subtype:        " + subType);
		System.out.println("platform:       " + platform);
		System.out.println("proxy_agent:    " + proxyAgent);
		System.out.println("bin_subdir:     " + binSubDir);
		// Spells the flag as "true" or "false".
		System.out.println("live-updatable: " + (updatable ? "true" : "false"));
	}

	// Method used to print object in CIF to a string.
	public void toCifString (StringBuffer buffer)
	{
		// Tags are written in this fixed order, not sorted: ESMVER '6' comes after VALUE '4' and
		// before SUBTYPE '5', UPDATABLE '9' comes last, and then "~~" ends the record.
		addCifTag (T_AGENT_VERSION, version, buffer);
		addCifTag (T_AGENT_AGENT, agent, buffer);
		addCifTag (T_AGENT_OSVER, osver, buffer);
		addCifTag (T_AGENT_PROTOCOL, protocol, buffer);
		addCifTag (T_AGENT_VALUE, value, buffer);
		addCifTag (T_AGENT_ESMVER, esmver, buffer);
		addCifTag (T_AGENT_SUBTYPE, subType, buffer);
		addCifTag (T_AGENT_PLATFORM, platform, buffer);
		addCifTag (T_AGENT_PROXY, proxyAgent, buffer);
		addCifTag (T_AGENT_BIN_SUBDIR, binSubDir, buffer);
		// The boolean is handed to addCifTag as is, unlike CifAccess, which converts its flags to
		// '1' or '0' itself.
		addCifTag (T_AGENT_UPDATABLE, updatable, buffer);
		buffer.append("~~");
	}

	//Methods used in Vector Contains
	public boolean equals(Object o) {
		// The same instance is equal without checking fields.
		if (this == o) return true;
		// Compares getClass rather than using instanceof, so an instance of a subclass never
		// equals a plain CifAgent.
		if (o == null || getClass() != o.getClass()) return false;
		CifAgent cifAgent = (CifAgent) o;
		// Field-by-field comparison: version and updatable by value, every String by
		// String.equals, so this object's Strings must be non-null; a null on the argument side
		// just yields false.
		return (this.version == cifAgent.version)
			&& (this.agent.equals(cifAgent.agent))
			&& (this.osver.equals(cifAgent.osver))
			&& (this.esmver.equals(cifAgent.esmver))
			&& (this.protocol.equals(cifAgent.protocol))
			&& (this.value.equals(cifAgent.value))
			&& (this.subType.equals(cifAgent.subType))
			&& (this.platform.equals(cifAgent.platform))
			&& (this.proxyAgent.equals(cifAgent.proxyAgent))
			&& (this.binSubDir.equals(cifAgent.binSubDir))
			&& (this.updatable == cifAgent.updatable);
	}
}
