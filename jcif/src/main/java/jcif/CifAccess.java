/*
 * Holds one account record and writes it as CIF text through toCifString, using the tag characters
 * declared below and the addCifTag helpers inherited from CifObject. The record covers the user
 * name, password, flag and state codes, hidden and registration markers, login timestamps, the
 * bad-login count, the password expiration and an ordered password history. Instances are filled
 * either by a constructor or by the setters, and the native initializer runs once when the class
 * is first initialized. The user name is upper-cased on every path that sets it, and toCifString
 * needs all three Date fields non-null because it reads their times.
 */
package jcif;

import java.util.Date;
import java.util.Vector;

public class CifAccess extends CifObject
{
	char version;
	String user;
	String password;
	int flags;
	int state;
	boolean isHidden;
	boolean isRegistrationAccount;
	Date lastLogin;
	Date lastBadLogin;
	int numberOfBadLogins;
	Date passwordExpiration;
	/**
	 * Ordered list of earlier passwords kept as Strings; insertion order is the order print and
	 * toCifString emit them in.
	 */
	Vector passwordHistory = new Vector();

	public final static int ACCESS_NORMAL = 0;
	public final static int ACCESS_PRIVILEGED = 1;
	public final static int ACCESS_HIDDEN = 2;

	public final static int ACCOUNT_ACTIVE = 0;
	public final static int ACCOUNT_DISABLED = 1;
	public final static int ACCOUNT_LOCKEDOUT = 2;
	public final static int ACCOUNT_ESM_ACCOUNT = 3;

	// Fields used in CIF marshalling/unmarshalling
	final static char T_ACCESS_VERSION = '0';
	/**
	 * Each tag character prefixes its field in toCifString, but the registration tag 'B' is
	 * written right after the hidden tag, not in tag order.
	 */
	final static char T_ACCESS_USER = '1';
	final static char T_ACCESS_PASSWORD = '2';
	final static char T_ACCESS_FLAGS = '3';
	final static char T_ACCESS_STATE = '4';
	final static char T_ACCESS_HIDDEN = '5';
	final static char T_ACCESS_LASTLOGIN = '6';
	final static char T_ACCESS_LASTBADLOGIN = '7';
	final static char T_ACCESS_NUMBADLOGINS = '8';
	final static char T_ACCESS_PASSWORDEXPIRATION = '9';
	final static char T_ACCESS_PASSWORDHISTORY = 'A';
	final static char T_ACCESS_REGISTRATION = 'B';

	// Methods used to set protected data of the object.
	public void setVersion(char version) {this.version = version;}
	/**
	 * Upper-cases on store, so "jdoe" is kept and serialized as "JDOE"; a null argument throws
	 * NullPointerException.
	 */
	public void setUser(String user) {this.user = user.toUpperCase();}
	public void setPassword(String password) {this.password=password;}
	public void setFlags(int flags) {this.flags = flags;}
	public void setState(int state) {this.state = state;}
	public void setHidden(boolean isHidden) {this.isHidden = isHidden;}
	public void setRegistrationAccount(boolean isRegistrationAccount) {
	    this.isRegistrationAccount = isRegistrationAccount;}
    public void setLastLogin (Date lastLogin) {this.lastLogin=lastLogin;}
    public void setLastBadLogin(Date lastBadLogin)
		{this.lastBadLogin = lastBadLogin;}
	public void setNumberOfBadLogins(int numberOfBadLogins)
		{this.numberOfBadLogins = numberOfBadLogins;}
	public void setPasswordExpiration(Date passwordExpiration)
		{this.passwordExpiration=passwordExpiration;}
    // Methods used to extract protected data from the object.
	public char getVersion() {return version;}
	public String getUser() {return user;}
	public String getPassword() {return password;}
	public int getFlags() {return flags;}
	public int getState() {return state;}
	public boolean getHidden() {return isHidden;}
	public boolean getRegistrationAccount() {return isRegistrationAccount;}
    public Date getLastLogin() {return lastLogin;}
    public Date getLastBadLogin() {return lastBadLogin;}
    public int getNumberOfBadLogins() {return numberOfBadLogins;}
    public Date getPasswordExpiration() {return passwordExpiration;}
    /**
     * Counts entries only; the entries themselves come from getPasswordHistory or
     * getAllPasswordHistory.
     */
    public int getPasswordHistoryLength () {return passwordHistory.size();}

	// Native class initialization
	private native static void initAccess ();

	static
	{
		// Runs once, when the JVM initializes the class, so it has happened before any constructor
		// or method below executes.
		initAccess();
	}

	// Default constructor
	public CifAccess()
	{
		// Empty strings and current-time Dates keep every field non-null, so print and toCifString
		// work on a default-built object.
		this.user = new String();
		this.password = new String();
		this.lastLogin = new Date();
		this.lastBadLogin = new Date();
		this.passwordExpiration = new Date();
	}

	// Filled constructor
	public CifAccess(char version, String user, String password, int flags,
					 int state, boolean isHidden, boolean isRegistrationAccount, Date lastLogin,
					 Date lastBadLogin,	int numberOfBadLogins,
					 Date passwordExpiration)
	{
		this.version = version;
		// Same upper-casing as setUser; user and the three Dates must be non-null here, since
		// toCifString later calls getTime on each Date. The password history starts empty.
		this.user = user.toUpperCase();
		this.password = password;
		this.flags = flags;
		this.state = state;
		this.isHidden = isHidden;
		this.isRegistrationAccount = isRegistrationAccount;
		this.lastLogin = lastLogin;
		this.lastBadLogin = lastBadLogin;
		this.numberOfBadLogins = numberOfBadLogins;
		this.passwordExpiration = passwordExpiration;
	}

	// Gets one entry from password history and returns it as a String.
	public String getPasswordHistory (int location)
	{
		// location is zero-based; an index outside 0..size-1 throws
		// ArrayIndexOutOfBoundsException.
		return (String)passwordHistory.elementAt(location);
	}

	// Returns this entire password history as a string.
	public String getAllPasswordHistory ()
	{
		// Uses Vector's own formatting, so two entries "a" and "b" come back as "[a, b]".
		return passwordHistory.toString();
	}

	// Adds one new element to the password history.
	public void insertPasswordHistory (String newPassword)
	{
		// Appends at the end; duplicate passwords are kept as separate entries.
		passwordHistory.add (newPassword);
		return;
	}

	// Clears password history.
	public void clearPasswordHistory ()
	{
		// Replaces the list with a new empty one, so getPasswordHistoryLength returns 0 afterwards
		// and toCifString writes a count of 0 and no entries.
		passwordHistory = new Vector();
	}

	// Method used to debug prints contents of this object.
	public void print()
	{
		System.out.println("------------------------");
		System.out.println("version:     " + version);
		System.out.println("user:        " + user);
		System.out.println("password:    " + password);
		System.out.println("flags:       " + flags);
		System.out.println("state:       " + state);
		System.out.println("hidden:      " + isHidden);
		System.out.println("register:    " + isRegistrationAccount);
		System.out.println("last logon:  " + lastLogin);
		System.out.println("last bad:    " + lastBadLogin);
		System.out.println("number bad:  " + numberOfBadLogins);
		System.out.println("expiration:  " + passwordExpiration);
		System.out.println("history len: " + passwordHistory.size());
		System.out.println("history :");

		for (int i=0; i < passwordHistory.size(); i++)
		{
			System.out.println("          " + passwordHistory.get(i));
		}
	}

	// Method used to print this object in CIF format.
	public void toCifString(StringBuffer buffer)
	{
		// Output order is the scalar tags first, then the history count, then the entries, then
		// the "~~" end marker.
		addCifTag (T_ACCESS_VERSION, version, buffer);
		addCifTag (T_ACCESS_USER, user, buffer);
		addCifTag (T_ACCESS_PASSWORD, password, buffer);
		addCifTag (T_ACCESS_FLAGS, flags, buffer);
		addCifTag (T_ACCESS_STATE, state, buffer);
		addCifTag (T_ACCESS_HIDDEN, isHidden ? '1' : '0', buffer);
		addCifTag (T_ACCESS_REGISTRATION, isRegistrationAccount?'1':'0', buffer);
		// Dates are written as whole seconds since the epoch: a getTime() of 1500 ms gives 1500 /
		// 1000 = 1, dropping the fraction.
		addCifTag (T_ACCESS_LASTLOGIN, lastLogin.getTime() / 1000, buffer);
		addCifTag (T_ACCESS_LASTBADLOGIN, lastBadLogin.getTime() / 1000,buffer);
		addCifTag (T_ACCESS_NUMBADLOGINS, numberOfBadLogins, buffer);
		addCifTag (T_ACCESS_PASSWORDEXPIRATION,
				   passwordExpiration.getTime() / 1000, buffer);
		// The count is written before the entries so a reader knows how many separator-delimited
		// entries follow.
		addCifTag (T_ACCESS_PASSWORDHISTORY, passwordHistory.size(), buffer);
		// The same separator string goes after the count's tag and after each entry, so n entries
		// produce n + 1 separators.
		buffer.append ("\\009");
		for (int i=0; i < passwordHistory.size(); i++)
		{
			buffer.append(passwordHistory.elementAt(i));
			buffer.append("\\009");
		}
		// Terminates this record in the buffer.
		buffer.append("~~");
	}
}
