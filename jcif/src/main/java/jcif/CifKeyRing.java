package jcif;

/**
 * Java face of a native key ring. Every public method adds or removes one permission key through a
 * private native call. The work is done in a block synchronized on the CifQueryKeyRing class
 * object, so these calls are serialized with each other across all instances of this class.
 */
public class CifKeyRing extends CifQueryKeyRing {

    static {
        // Runs once when the class is loaded, before any native key method can be called. If the
        // native library is not linked, the class fails to initialize and every later use of it
        // fails too.
        initKeyRing();
    }
    
    /**
     * Creates a key ring under the given name, with no ticket or end date. The value is passed to
     * the parent unchanged.
     */
    CifKeyRing(String keyRingName)
    {
	super(keyRingName);
    }

    /**
     * Creates a key ring under the given name together with a ticket and an end date. The values
     * are passed to the parent unchanged.
     */
    CifKeyRing(String keyRingName, long ticket, long endDate)
    {
	super(keyRingName, ticket, endDate);
    }
    

  /**
   * Add a key that enables all domain 'read' operations.
   *
   * @exception Exception cifserver exception.
   */
    public void addAllDomainsReadKey() throws Exception
    {  
        // Pattern shared by every public method below. First take the class-wide lock, then call
        // setThreadData, then run the native call. setThreadData must come before the native call
        // and inside the same lock, so no other thread can change the thread data between the two
        // steps.
        synchronized (CifQueryKeyRing.class) {
            // Must precede the native call. Moving it outside the synchronized block would let
            // another key ring call run between the two steps.
            setThreadData();
            addAllDomainsReadKeyImpl();
        }
    }
  /**
   * Add a key that enables all domain 'write' operations.
   *
   * @exception Exception cifserver exception.
   */
  public void addAllDomainsWriteKey() throws Exception
    {  
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addAllDomainsWriteKeyImpl();
        }
    }
  /**
   * Add a key that enables all domain 'execute' operations.
   *
   * @exception  Exception cifserver exception.
   */
  public void addAllDomainsExecuteKey() throws Exception
    { 
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addAllDomainsExecuteKeyImpl();
        }
    }
  /**
   * Add a key that enables all domain 'create' operations.
   *
   * @exception  Exception cifserver exception.
   */
  public void addAllDomainsCreateKey() throws Exception
    { 
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addAllDomainsCreateKeyImpl();
        }
    }
  /**
   * Add a key that enables all domain 'set snapshot' operations.
   *
   * @exception  Exception cifserver exception.
   */
  public void addAllDomainsSnapshotUpdateKey() throws Exception
    { 
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addAllDomainsSnapshotUpdateKeyImpl();
        }
    }
  /**
   * Adds a "domain read key" to a CifConnection's keyRing instance.  
   * It is not necessary to add this key in order to read
   * objects that lie in the specified domain.  Domain read keys give read 
   * access to all objects in the specified domain -- including the domain 
   * object itself.
   *
   * @param domainName  Name of domain.
   * @exception         Exception cifserver exception.
   */
    public void addDomainReadKey(String domainName) throws Exception
    {  
        // The domain name goes to native code as given. This method does not check it for null or
        // empty.
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addDomainReadKeyImpl(domainName);
        }
    }

  /**
   * Adds a "domain write key" to a  CifConnection's keyRing instance.  It is not necessary to add 
   * this key in order to modify the contents of objects that lie in the specified
   * domain.  Domain write keys enable modification of all objects
   * in the domain -- including the domain object itself.
   * @param domainName  Full domain name.
   * @exception         Exception cifserver exception.
   */
    public void addDomainWriteKey(String domainName) throws Exception
    { 
        // Same lock, order and unchecked name as addDomainReadKey.
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addDomainWriteKeyImpl(domainName);
        }
    }

  /**
   * Adds a "domain execute key" to a  CifConnection's keyRing instance.
   * This key must be added in order to submit 'policy' jobs for execution 
   * within the specified domain.   Domain execute keys enable authorization
   * to submit jobs for all policies in the domain -- including the domain
   * object itself. 
   *
   * @param domainName  Full domain name.
   * @exception         Exception cifserver exception.
   */
    public void addDomainExecuteKey(String domainName) throws Exception
    {  
        // Same lock, order and unchecked name as addDomainReadKey.
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addDomainExecuteKeyImpl(domainName);
        }
    }
  /**
   * Adds a "domain set snapshot key" to a  CifConnection's keyRing instance.
   * This key must be added in order to update the snapshot on 'disk' of 
   * objects that lie in this domain.  Domain set snapshot enable authorization
   * to update objects in the domain.  
   *
   * @param domainName  Full domain name.
   * @exception         Exception cifserver exception.
   */
    public void addDomainSnapshotUpdateKey(String domainName) throws Exception
    { 
        // Same lock, order and unchecked name as addDomainReadKey.
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addDomainSnapshotUpdateKeyImpl(domainName);
        }
    }
  /**
   * Removes the key(s) that enable all domain 'read' operations.
   *
   * @exception Exception cifserver exception.
   */
    public void removeAllDomainsReadKey()throws Exception
    {  
        // Same lock and setThreadData-first order as the add methods. Whether removing an absent
        // key throws is decided in native code.
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            removeAllDomainsReadKeyImpl();
        }
    }

  /**
   * Removes the key(s) that enable all domain 'write' operations.
   *
   * @exception Exception cifserver exception.
   */
    public void removeAllDomainsWriteKey()throws Exception
    {  
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            removeAllDomainsWriteKeyImpl();
        }
    }
  /**
   * Removes the key(s) that enable all domain 'execute' operations.
   *
   * @exception Exception cifserver exception.
   */
     public void removeAllDomainsExecuteKey()throws Exception
    { 
         synchronized (CifQueryKeyRing.class) {
             setThreadData();
             removeAllDomainsExecuteKeyImpl();
         }
     }

  /**
   * Removes the key(s) that enable all domain 'create' operations.
   *
   * @exception  Exception cifserver exception.
   */
    public void removeAllDomainsCreateKey() throws Exception
    { 
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            removeAllDomainsCreateKeyImpl();
        }
    }
  /**
   * Removes the key(s) that enable all domain 'snapshot' operations.
   *
   * @exception Exception cifserver exception.
   */
    public void removeAllDomainsSnapshotKey() throws Exception
    {  
        // The name says Snapshot, not SnapshotUpdate, unlike the add method. Its native
        // counterpart is removeAllDomainsSnapshotKeyImpl.
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            removeAllDomainsSnapshotKeyImpl();
        }
    }
  /**
   * Removes the domain read key from a CifConnection's keyRing instance.
   *
   * @param   domainName  Name of domain.
   * @exception           Exception cifserver exception.
   */
    public void removeDomainReadKey(String domainName)throws Exception
    { 
        // The domain name is passed to native code unchecked, the same as on add.
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            removeDomainReadKeyImpl(domainName);
        }
    }

  /**
   * Removes the domain write key from a CifConnection's keyRing instance.  
   * @param  domainName  Full domain name.
   * @exception          Exception cifserver exception.
   */
    public void removeDomainWriteKey(String domainName)throws Exception
    {
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            removeDomainWriteKeyImpl(domainName);
        }
    }


  /**
   * Removes the domain execute key from a CifConnection's keyRing instance.
   * @param  domainName  Full domain name.
   * @exception          Exception cifserver exception.
   */
     public void removeDomainExecuteKey(String domainName)throws Exception
    {
         synchronized (CifQueryKeyRing.class) {
             setThreadData();
             removeDomainExecuteKeyImpl(domainName);
         }
     }


  /**
   * Removes the domain set snapshot key from a CifConnection's keyRing instance.
   * @param  domainName  Full domain name.
   * @exception          Exception cifserver exception.
   */
     public void removeDomainSnapshotUpdateKey(String domainName)throws Exception
    {
         synchronized (CifQueryKeyRing.class) {
             setThreadData();
             removeDomainSnapshotUpdateKeyImpl(domainName);
         }
     }


  /**
   * Add a key that enables all policy 'read' operations.
   *
   * @exception Exception cifserver exception.
   */
  public void addAllPoliciesReadKey() throws Exception
    {  
        // Policy keys follow the same lock and setThreadData-first order as the domain keys.
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addAllPoliciesReadKeyImpl();
        }
    }
  /**
   * Add a key that enables all policy 'write' operations.
   *
   * @exception Exception cifserver exception.
   */
  public void addAllPoliciesWriteKey() throws Exception
    {  
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addAllPoliciesWriteKeyImpl();
        }
    }
  /**
   * Add a key that enables all policy 'execute' operations.
   *
   * @exception  Exception cifserver exception.
   */
  public void addAllPoliciesExecuteKey() throws Exception
    { 
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addAllPoliciesExecuteKeyImpl();
        }
    }
  /**
   * Add a key that enables all policy 'create' operations.
   *
   * @exception  Exception cifserver exception.
   */
  public void addAllPoliciesCreateKey() throws Exception
    { 
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addAllPoliciesCreateKeyImpl();
        }
    }
  /**
   * Adds a "policy read key" to a CifConnection's keyRing instance.
   * @param policyName  Full policy name.
   * @exception         Exception cifserver exception.
   */
  public void addPolicyReadKey(String policyName) throws Exception
    {  
        // The policy name is passed to native code as given.
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addPolicyReadKeyImpl(policyName);
        }
    }

  /**
   * Adds a "policy write key" to a  CifConnection's keyRing instance.  
   * @param policyName  Full policy name.
   * @exception         Exception cifserver exception.
   */
  public void addPolicyWriteKey(String policyName) throws Exception
    { 
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addPolicyWriteKeyImpl(policyName);
        }
    }

  /**
   * Adds a "policy 'execute' key" to a  CifConnection's keyRing instance.  
   * @param policyName  Full policy name.
   * @exception         Exception cifserver exception.
   */
  public void addPolicyExecuteKey(String policyName) throws Exception
    { 
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addPolicyExecuteKeyImpl(policyName);
        }
    }
  /**
   * Removes the key(s) that enable all policy 'read' operations.
   *
   * @exception Exception cifserver exception.
   */
  public void removeAllPoliciesReadKey()throws Exception
    {  
        // Same lock and order. Any failure comes back as an Exception from native code.
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            removeAllPoliciesReadKeyImpl();
        }
    }

  /**
   * Removes the key(s) that enable all policy 'write' operations.
   *
   * @exception Exception cifserver exception.
   */
  public void removeAllPoliciesWriteKey()throws Exception
    {  
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            removeAllPoliciesWriteKeyImpl();
        }
    }
  /**
   * Removes the key(s) that enable all policy 'execute' operations.
   *
   * @exception Exception cifserver exception.
   */
     public void removeAllPoliciesExecuteKey()throws Exception
    { 
         synchronized (CifQueryKeyRing.class) {
             setThreadData();
             removeAllPoliciesExecuteKeyImpl();
         }
     }

  /**
   * Removes the key(s) that enable all policy 'create' operations.
   *
   * @exception  Exception cifserver exception.
   */
  public void removeAllPoliciesCreateKey() throws Exception
    { 
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            removeAllPoliciesCreateKeyImpl();
        }
    }
  /**
   * Removes the policy read key from a CifConnection's keyRing instance.
   * @param  policyName      Name of policy.
   * @exception              Exception cifserver exception.
   */
  public void removePolicyReadKey(String policyName)throws Exception
    { 
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            removePolicyReadKeyImpl(policyName);
        }
    }

  /**
   * Removes the policy write key from a CifConnection's keyRing instance.  
   * @param policyName name of policy.
   * @exception        Exception cifserver exception.
   */
  public void removePolicyWriteKey(String policyName)throws Exception
    {
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            removePolicyWriteKeyImpl(policyName);
        }
    }


  /**
   * Removes the policy 'execute' key from a CifConnection's keyRing instance.
   * @param policyName name of policy.
   * @exception        Exception cifserver exception.
   */
     public void removePolicyExecuteKey(String policyName)throws Exception
    {
         synchronized (CifQueryKeyRing.class) {
             setThreadData();
             removePolicyExecuteKeyImpl(policyName);
         }
     }


  /**
   * Add a key that enables all Job Template 'read' operations.
   *
   * @exception Exception cifserver exception.
   */
  public void addAllTemplatesReadKey() throws Exception
    {  
        // Template keys follow the same lock and setThreadData-first order. Templates have read,
        // write and create keys, but no execute key.
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addAllTemplatesReadKeyImpl();
        }
    }
  /**
   * Add a key that enables all Job Template 'write' operations.
   *
   * @exception Exception cifserver exception.
   */
  public void addAllTemplatesWriteKey() throws Exception
    {  
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addAllTemplatesWriteKeyImpl();
        }
    }
  /**
   * Add an "all templates 'create' key" to a  CifConnection's keyRing instance.  
   * @exception  Exception cifserver exception.
   */
  public void addAllTemplatesCreateKey() throws Exception
    { 
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addAllTemplatesCreateKeyImpl();
        }
    }
  /**
   * Adds a "template read key" to a CifConnection's keyRing instance.
   * @param templateName  Full job template name.
   * @exception         Exception cifserver exception.
   */
  public void addTemplateReadKey(String templateName) throws Exception
    {  
        // The template name is passed to native code as given.
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addTemplateReadKeyImpl(templateName);
        }
    }

  /**
   * Adds a "template write key" to a  CifConnection's keyRing instance.  
   * @param  templateName  Full job template name.
   * @exception            Exception cifserver exception.
   */
  public void addTemplateWriteKey(String templateName) throws Exception
    {
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addTemplateWriteKeyImpl(templateName);
        }
    }

  /**
   * Removes the key(s) that enable all Job Template 'read' operations.
   *
   * @exception Exception cifserver exception.
   */
  public void removeAllTemplatesReadKey()throws Exception
    {  
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            removeAllTemplatesReadKeyImpl();
        }
    }

  /**
   * Removes the key(s) that enable all Job Template 'write' operations.
   *
   * @exception Exception cifserver exception.
   */
  public void removeAllTemplatesWriteKey()throws Exception
    {  
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            removeAllTemplatesWriteKeyImpl();
        }
    }
  /**
   * Removes the key(s) that enable all JobTemplate 'create' operations.
   *
   * @exception  Exception cifserver exception.
   */
  public void removeAllTemplatesCreateKey() throws Exception
    { 
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            removeAllTemplatesCreateKeyImpl();
        }
    }
  /**
   * Removes the template read key from a CifConnection's keyRing instance.
   * @param  templateName    Name of Job Template.
   * @exception              Exception cifserver exception.
   */
  public void removeTemplateReadKey(String templateName)throws Exception
    { 
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            removeTemplateReadKeyImpl(templateName);
        }
    }

  /**
   * Removes the template write key from a CifConnection's keyRing instance.  
   * @param templateName Full job template name.
   * @exception        Exception cifserver exception.
   */
  public void removeTemplateWriteKey(String templateName)throws Exception
    {
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            removeTemplateWriteKeyImpl(templateName);
        }
    }


  /**
   * Adds "register agents" key to a  CifConnection's keyRing instance.
   * If a CifConnection added "register agents" key to its keyRing object, 
   * it will be allowed to register agents.
   * @exception  Exception cifserver exception.
   */

  public void addRegisterAgentsKey() throws Exception
    {  
        // The global permission keys below take no name. Each one is a matched add and remove pair
        // with the same lock and order.
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addRegisterAgentsKeyImpl();
        }
    }


  /**
   * Removes the "register agents" key from a CifConnection's keyRing instance.
   * @exception        Exception cifserver exception.
   */

  public void removeRegisterAgentsKey()throws Exception
  { 
      synchronized (CifQueryKeyRing.class) {
          setThreadData();
          removeRegisterAgentsKeyImpl();
      }
  }

  /**
   * Adds "remote install or upgrade" key to a  CifConnection's keyRing instance.
   * If a CifConnection added "remote install or upgrade" key to its keyRing object, 
   * it will be allowed to do remote installs or upgrades.
   * @exception  Exception cifserver exception.
   */

  public void addRemoteInstallOrUpgradeKey() throws Exception
    {  
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addRemoteInstallOrUpgradeKeyImpl();
        }
    }


  /**
   * Removes the "remote install or upgrade" key from a CifConnection's keyRing instance.
   * @exception        Exception cifserver exception.
   */

  public void removeRemoteInstallOrUpgradeKey()throws Exception
  { 
      synchronized (CifQueryKeyRing.class) {
          setThreadData();
          removeRemoteInstallOrUpgradeKeyImpl();
      }
  }

  /**
   * Adds "manage users" key to a  CifConnection's keyRing instance.
   * If a CifConnection added "manage users" key to its keyRing object, 
   * it will be allowed to do manage users.
   * @exception  Exception cifserver exception.
   */

  public void addManageUsersKey() throws Exception
    {  
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addManageUsersKeyImpl();
        }
    }


  /**
   * Removes the "manage users" key from a CifConnection's keyRing instance.
   * @exception        Exception cifserver exception.
   */

  public void removeManageUsersKey()throws Exception
  { 
      synchronized (CifQueryKeyRing.class) {
          setThreadData();
          removeManageUsersKeyImpl();
      }
  }

  /**
   * Adds "modify manager options" key to a  CifConnection's keyRing instance.
   * If a CifConnection added "modify manager options" key to its keyRing object, 
   * it will be allowed to do modify manager options.
   * @exception  Exception cifserver exception.
   */

  public void addModifyManagerOptionsKey() throws Exception
    {  
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addModifyManagerOptionsKeyImpl();
        }
    }


  /**
   * Removes the "modify manager options" key from a CifConnection's keyRing instance.
   * @exception        Exception cifserver exception.
   */

  public void removeModifyManagerOptionsKey()throws Exception
  { 
      synchronized (CifQueryKeyRing.class) {
          setThreadData();
          removeModifyManagerOptionsKeyImpl();
      }
  }

  /**
   * Adds "modify own password" key to a  CifConnection's keyRing instance.
   * If a CifConnection added "modify own password" key to its keyRing object, 
   * it will be allowed to modify own password.
   * @exception  Exception cifserver exception.
   */

  public void addModifyOwnPasswordKey() throws Exception
    {  
        synchronized (CifQueryKeyRing.class) {
            setThreadData();
            addModifyOwnPasswordKeyImpl();
        }
    }


  /**
   * Removes the "modify own password" key from a CifConnection's keyRing instance.
   * @exception        Exception cifserver exception.
   */

  public void removeModifyOwnPasswordKey()throws Exception
  { 
      synchronized (CifQueryKeyRing.class) {
          setThreadData();
          removeModifyOwnPasswordKeyImpl();
      }
  }


  /**
   * Native bodies that do the actual key change. Java calls them only inside the class lock and
   * after setThreadData. Their names must match the native library's exports, so renaming one
   * breaks linking at the first call.
   */
  private native void addAllDomainsReadKeyImpl() throws Exception;

  private native void addAllDomainsWriteKeyImpl() throws Exception;

  private native void addAllDomainsExecuteKeyImpl() throws Exception;

  private native void addAllDomainsCreateKeyImpl() throws Exception;

  private native void addAllDomainsSnapshotUpdateKeyImpl() throws Exception;

  private native void addDomainReadKeyImpl(String name) throws Exception;

  private native void addDomainWriteKeyImpl(String name) throws Exception;

  private native void addDomainExecuteKeyImpl(String name) throws Exception;

  private native void addDomainSnapshotUpdateKeyImpl(String name) 
      throws Exception;

  private native void removeAllDomainsReadKeyImpl() throws Exception;

  private native void removeAllDomainsWriteKeyImpl() throws Exception;

  private native void removeAllDomainsExecuteKeyImpl() throws Exception;

  private native void removeAllDomainsCreateKeyImpl() throws Exception;

  private native void removeAllDomainsSnapshotKeyImpl() throws Exception;

  private native void removeDomainReadKeyImpl(String name) throws Exception;

  private native void removeDomainWriteKeyImpl(String name) throws Exception;

  private native void removeDomainExecuteKeyImpl(String name) throws Exception;

  private native void removeDomainSnapshotUpdateKeyImpl(String name) 
      throws Exception;

  private native void addAllPoliciesReadKeyImpl() throws Exception;

  private native void addAllPoliciesWriteKeyImpl() throws Exception;

  private native void addAllPoliciesExecuteKeyImpl() throws Exception;

  private native void addAllPoliciesCreateKeyImpl() throws Exception;

  private native void addPolicyReadKeyImpl(String name)
      throws Exception;

  private native void addPolicyWriteKeyImpl(String name)
      throws Exception;

  private native void addPolicyExecuteKeyImpl(String name)
      throws Exception;

  private native void removeAllPoliciesReadKeyImpl() throws Exception;

  private native void removeAllPoliciesWriteKeyImpl() throws Exception;

  private native void removeAllPoliciesExecuteKeyImpl() throws Exception;

  private native void removeAllPoliciesCreateKeyImpl() throws Exception;

  private native void removePolicyReadKeyImpl(String name)
      throws Exception;

  private native void removePolicyWriteKeyImpl(String name)
    throws Exception;

  private native void removePolicyExecuteKeyImpl(String name)
    throws Exception;

  private native void addAllTemplatesReadKeyImpl() throws Exception;

  private native void addAllTemplatesWriteKeyImpl() throws Exception;

  private native void addAllTemplatesCreateKeyImpl() throws Exception;

  private native void addTemplateReadKeyImpl(String name)
      throws Exception;

  private native void addTemplateWriteKeyImpl(String name)
      throws Exception;

  private native void removeAllTemplatesReadKeyImpl() throws Exception;

  private native void removeAllTemplatesWriteKeyImpl() throws Exception;

  private native void removeAllTemplatesCreateKeyImpl() throws Exception;

  private native void removeTemplateReadKeyImpl(String name)
      throws Exception;

  private native void removeTemplateWriteKeyImpl(String name)
      throws Exception;

  private native void addRegisterAgentsKeyImpl() throws Exception;

  private native void removeRegisterAgentsKeyImpl() throws Exception;

  private native void addRemoteInstallOrUpgradeKeyImpl() throws Exception;

  private native void removeRemoteInstallOrUpgradeKeyImpl() throws Exception;

  private native void addManageUsersKeyImpl() throws Exception;

  private native void removeManageUsersKeyImpl() throws Exception;

  private native void addModifyManagerOptionsKeyImpl() throws Exception;

  private native void removeModifyManagerOptionsKeyImpl() throws Exception;

  private native void addModifyOwnPasswordKeyImpl() throws Exception;

  private native void removeModifyOwnPasswordKeyImpl() throws Exception;

  /**
   * Native one-time setup, called from the static initializer above.
   */
  private static native void initKeyRing()
	;
}
