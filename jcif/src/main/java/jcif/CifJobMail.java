/*
 * Holds one mail entry of a job, a user string and an integer mask, and writes it into the CIF
 * string as two tagged fields through the inherited addCifTag. CifJob.toCifString calls
 * toCifString for each mail after the recurrence record and before the messages.
 */
package jcif;

/**
 * the JAVA <code>CifJobMail</code> class.
 *
 */
public class CifJobMail extends CifObject {

    public void setMailMask(int mailMask)          { this.mailMask = mailMask; }
    public void setUser(String user)                 { this.user     = user;     }

    public int  getMailMask()                      { return mailMask;          }
    public String getUser()                          { return user;              }

    public CifJobMail()
    {
	// Starting with an empty user lets equals and toCifString run without a null user when the
	// default constructor is used.
	user = new String();
    }

    public CifJobMail(int    mailMask,
		      String user)
    {
	this.mailMask  = mailMask;
	this.user      = user;
    }

    public void print()
    {
	System.out.println("   user:           " + user);
	System.out.println("   mail_mask:      " + mailMask);
    }

    /**
     * Overriding equals method
     * @param obj jcif.CifJobMail object with which equality is tested
     */
    public boolean equals(Object obj) {

 	if (this == obj) {

 	    return true;
 	}

 	if ((obj == null) || (getClass() != obj.getClass())) {

 	    return false;
 	}

 	CifJobMail mail = (CifJobMail) obj;

	// Both fields must match; this object's user must be non-null, since equals is called on it.
	if (mailMask != mail.mailMask || !user.equals(mail.user))
	    return false;

	return true;
    }


    public void toCifString (StringBuffer buffer) {

	// User comes before mask, under tags E and F, the same values as CifJob's mail tags.
	addCifTag(T_JOB_MAIL_USER,user,buffer);
	addCifTag(T_JOB_MAIL_MASK,mailMask,buffer);
    }

    /**
     * user mail attribute
     */
    String         user;

    /**
     * mail mask attribute
     */
    int            mailMask;

    /**
     * Cif tag
     */
    static final char T_JOB_MAIL_USER = 'E';

    /**
     * Cif tag
     */
    static final char T_JOB_MAIL_MASK = 'F';
}
