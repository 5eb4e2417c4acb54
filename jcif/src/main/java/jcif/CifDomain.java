/*
 * Holds a domain name with its version and an ordered list of agent names as Strings, and writes
 * them as CIF text, one agent tag per agent. The list changes only through insertAgent,
 * removeAgent and clearAgents.
 */
package jcif;

import java.util.Vector;

public class CifDomain extends CifObject {

	char version = 0;
	String domain;
	Vector agents;

	final static char T_DOMAIN_VERSION = '0';
	final static char T_DOMAIN_DOMAIN = '1';
	final static char T_DOMAIN_AGENT = '2';

	private native static void initDomain();

	static {
		initDomain();
	}

    // Set Methods
	public void setVersion(char version) {this.version = version;}
	public void setDomain(String domain) {this.domain = domain;}
    // Get Methods
	public char getVersion() {return version;}
	public String getDomain() {return domain;}

	public CifDomain() {
		this.domain = new String();
		agents = new Vector();
	}

	public CifDomain(char version, String domain)
	{
		this.version = version;
		this.domain = domain;
		agents = new Vector();
	}

	public String getAgent(int i) {
		return (String)agents.elementAt(i);
	}

	public void insertAgent(String agent) {
		agents.add (agent);
	}

	/**
	 * Removes only the first entry equal to agent and stops; later duplicates stay, and no match
	 * leaves the list unchanged.
	 */
	public void removeAgent(String agent) {
		int l = agents.size();
		for (int i=0; i< l; i++) {
			if (((String)agents.get(i)).equals(agent)) {
				agents.remove(i);
				return;
			}
		}
	}

	public void clearAgents() {
		agents = new Vector();
	}

	public int agentSize() {
		return agents.size();
	}

	public void print() {
		System.out.println("----------------------");
		System.out.println("version:     " + version);
		System.out.println("domain:      " + domain);
		System.out.println("agents:");
		for (int i=0; i<agents.size(); i++) {
			System.out.println("        " + agents.get(i));
		}
	}

	public void toCifString (StringBuffer buffer) {
		addCifTag (T_DOMAIN_VERSION, version, buffer);
		addCifTag (T_DOMAIN_DOMAIN, domain, buffer);
		for (int i = 0; i < agents.size(); i++) {
			// The same agent tag repeats once per entry, so two agents give two T_DOMAIN_AGENT
			// tags before the "~~" end marker.
			addCifTag (T_DOMAIN_AGENT, (String)agents.elementAt(i), buffer);
		}
		buffer.append("~~");
	}

	//Methods used in Vector Contains
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		CifDomain cifDomain = (CifDomain) o;
		// Agents compare in order, so the same names in another order make the domains unequal.
		return (this.version == cifDomain.version)
			&& (this.domain.equals(cifDomain.domain))
			&& (this.agents.equals(cifDomain.agents));
	}

};
