/*
 * Answers permission questions for one account by calling native code, grouped into policy,
 * domain, template and account-wide checks. Each public check takes the same three steps: take the
 * lock on the CifQueryKeyRing class, call setThreadData, then call the matching private native
 * Impl method and return its result. Because the lock is on the class, checks from every key ring
 * in the JVM run one at a time. The account name and two native handles are fixed at construction,
 * and only code in the jcif package can construct an instance.
 */
package jcif;

// This file contains the class for the query key ring.
// This is the object that holds information on a users
// permissions and policy scopes.

public
class CifQueryKeyRing
{
    // Account name and the native key ring handles.
    private
    String account = null;
    /**
     * Set only by the three-argument constructor; the one-argument constructor leaves it at 0. No
     * setter exists, so it keeps its constructed value for the object's life.
     */
    private
    long keyring_id = 0;
    /**
     * Has no initializer, so it is 0 when the one-argument constructor is used.
     */
    private
    long keyringCache;

    /**
     * Package-private, like the other constructor, so only jcif classes create key rings; this one
     * leaves both native handles at 0.
     */
    CifQueryKeyRing( String account )
    {
	this.account = account;
    }

    CifQueryKeyRing( String account , long keyring_id , long keyringCache )
    {
	this.account = account;
	this.keyring_id = keyring_id;
	this.keyringCache = keyringCache;
    }

    public
    String getAccountName()
    {
	return(account);
    }

    /*************************************\
    *                                     *
    *             Policy Stuff            *
    *                                     *
    \*************************************/
    public
    boolean canReadAllPolicies()
	throws Exception
    {
	// Locks the class object rather than this, so two different key rings used from two threads
	// also wait for each other. A lock on the instance would let their setThreadData and Impl
	// calls interleave.
	synchronized (CifQueryKeyRing.class)
        {
	    // Must run before the Impl call and inside the same synchronized block.
	    setThreadData();
	    // Any Exception from the native call reaches the caller unchanged. Leaving the
	    // synchronized block, normally or by exception, releases the lock.
	    return( canReadAllPoliciesImpl() );
	}
    }

    /**
     * Same lock, setThreadData and Impl sequence as canReadAllPolicies; only the native method
     * differs.
     */
    public
    boolean canWriteAllPolicies()
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canWriteAllPoliciesImpl() );
	}
    }

    public
    boolean canExecuteAllPolicies()
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canExecuteAllPoliciesImpl() );
	}
    }

    public
    boolean canCreateAllPolicies()
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canCreateAllPoliciesImpl() );
	}
    }	    

    /**
     * The policy name goes to native code unchanged, with no null or empty check on the Java side.
     */
    public
    boolean canReadPolicy( String policyName )
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canReadPolicyImpl( policyName ) );
	}
    }

    public
    boolean canWritePolicy( String policyName )
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canWritePolicyImpl( policyName ) );
	}
    }

    public
    boolean canExecutePolicy( String policyName )
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canExecutePolicyImpl( policyName ) );
	}
    }
	
    /*************************************\
    *                                     *
    *             Domain Stuff            *
    *                                     *
    \*************************************/

    public
    boolean canReadAllDomains()
	throws Exception
    {
	// Domain checks repeat the policy pattern. The all-domains forms take no argument, and the
	// per-domain forms pass the domain string through unchanged.
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canReadAllDomainsImpl() );
	}
    }
	
    public
    boolean canWriteAllDomains()
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canWriteAllDomainsImpl() );
	}
    }

    public
    boolean canExecuteAllDomains()
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canExecuteAllDomainsImpl() );
	}
    }
	
    public
    boolean canCreateAllDomains()
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canCreateAllDomainsImpl() );
	}
    }

    /**
     * Among the checks here, snapshot update exists only for domains, in both an all-domains and a
     * per-domain form.
     */
    public
    boolean canSnapshotUpdateAllDomains()
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canSnapshotUpdateAllDomainsImpl() );
	}
    }
	
    public
    boolean canReadDomain( String domain )
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canReadDomainImpl( domain ) );
	}
    }

    public
    boolean canWriteDomain( String domain )
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canWriteDomainImpl( domain ) );
	}
    }
	
    public 
    boolean canExecuteDomain( String domain )
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canExecuteDomainImpl( domain ) );
	}
    }
	
    public
    boolean canSnapshotUpdateDomain( String domain )
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canSnapshotUpdateDomainImpl( domain ) );
	}
    }
	
    /*************************************\
    *                                     *
    *           Template Stuff            *
    *                                     *
    \*************************************/
    
    public
    boolean canReadAllTemplates()
	throws Exception
    {
	// Template checks have no execute form, and create exists only as an all-templates check, as
	// with policies.
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canReadAllTemplatesImpl() );
	}
    }

    public
    boolean canWriteAllTemplates()
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canWriteAllTemplatesImpl() );
	}
    }

    public
    boolean canCreateAllTemplates()
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
 	{
 	    setThreadData();
 	    return( canCreateAllTemplatesImpl() );
 	}
    }
	
    public
    boolean canReadTemplate( String template )
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canReadTemplateImpl( template ) );
	}
    }
		

    public
    boolean canWriteTemplate( String template )
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canWriteTemplateImpl( template ) );
	}
    }

    /*************************************\
    *                                     *
    *          Miscellaneous Stuff        *
    *                                     *
    \*************************************/
    public
    boolean canRegisterAgents()
	throws Exception
    {
	// The account-wide checks take no argument and name no policy, domain or template.
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canRegisterAgentsImpl() );
	}
    }

    public
    boolean canRemoteInstallOrUpgrade()
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canRemoteInstallOrUpgradeImpl() );
	}
    }
	
    public
    boolean canManageUsers()
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canManageUsersImpl() );
	}
    }

    public
    boolean canModifyManagerOptions()
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canModifyManagerOptionsImpl() );
	}
    }

    public
    boolean canModifyOwnPassword()
	throws Exception
    {
	synchronized (CifQueryKeyRing.class)
        {
	    setThreadData();
	    return( canModifyOwnPasswordImpl() );
	}
    }

    //-----------------------------------------------------------------------------
    // Native Calls Interface ******************************************************

    //--- Policy Stuff ---
    private native boolean canReadAllPoliciesImpl() throws Exception;
    /**
     * The natives are private, so the only path to them is through the public wrappers above,
     * which keep the lock and setThreadData order.
     */
    private native boolean canWriteAllPoliciesImpl() throws Exception;
    private native boolean canExecuteAllPoliciesImpl() throws Exception;
    private native boolean canCreateAllPoliciesImpl() throws Exception;
    private native boolean canReadPolicyImpl( String policyName) throws Exception;
    private native boolean canWritePolicyImpl( String policyName) throws Exception;
    private native boolean canExecutePolicyImpl( String policyName) throws Exception;


    // --- Domain Stuff ---
    private native boolean canReadAllDomainsImpl() throws Exception;
    /**
     * Declaration order differs from the public methods; Java binds each native by name and
     * signature, not by position.
     */
    private native boolean canReadDomainImpl( String domain ) throws Exception;
    private native boolean canWriteAllDomainsImpl() throws Exception;
    private native boolean canWriteDomainImpl( String domain ) throws Exception;
    private native boolean canExecuteAllDomainsImpl() throws Exception;
    private native boolean canExecuteDomainImpl( String domain ) throws Exception;
    private native boolean canCreateAllDomainsImpl() throws Exception;
    private native boolean canSnapshotUpdateAllDomainsImpl() throws Exception;
    private native boolean canSnapshotUpdateDomainImpl( String domain ) throws Exception;

    // --- Template Stuff ---
    private native boolean canReadAllTemplatesImpl() throws Exception;
    private native boolean canWriteAllTemplatesImpl() throws Exception;
    private native boolean canCreateAllTemplatesImpl() throws Exception;
    /**
     * canReadTemplate and canWriteTemplate pass their template argument into this parameter.
     */
    private native boolean canReadTemplateImpl( String policyName ) throws Exception;
    private native boolean canWriteTemplateImpl( String policyName ) throws Exception;

    // --- Miscellaneous Stuff ---
    private native boolean canRegisterAgentsImpl() throws Exception;
    private native boolean canRemoteInstallOrUpgradeImpl() throws Exception;
    /**
     * Each native here may throw Exception, which the public wrapper declares and passes on to its
     * caller.
     */
    private native boolean canManageUsersImpl() throws Exception;
    private native boolean canModifyManagerOptionsImpl() throws Exception;
    private native boolean canModifyOwnPasswordImpl() throws Exception;
    /**
     * Every public check calls this while holding the lock on the CifQueryKeyRing class. Calling it
     * outside that lock loses the pairing with the native call that follows.
     */
    protected native void setThreadData();
    //
    //-----------------------------------------------------------------------------
}
