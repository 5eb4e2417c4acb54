/*
 * Holds one check entry plus an ordered list of CifName children, and writes them as CIF text. The
 * entry has flags, a command character, a value with its title, a list type, an option, a message
 * code, button and dialog labels and a group name. toCifString emits the check's own tags and then
 * asks each CifName to append itself, so the children follow their parent in the buffer; print
 * nests the children the same way. equals compares all fields and the children list, which lets
 * Vector.contains find a matching check. The String fields must be non-null for print, toCifString
 * and equals to work; the default constructor sets them all empty.
 */
package jcif;

import java.util.Vector;

public class CifCheck extends CifObject implements CifSelectType
{
    /**
     * Children in insertion order; getName, print and toCifString cast each element to CifName,
     * and insertName only accepts CifName.
     */
    Vector names = new Vector();
    int flags;
    char cmd;
    String value;
    long messageCode;
    char listType;
    String option;
    String valueTitle;
    String buttonLabel;
    String dialogTitle;
    String groupName;

	// CIF tags used in marshalling/unmarshalling this object.
    final char T_MODULE_FLAGS = '8';
    /**
     * No tag exists for groupName, so toCifString never writes it even though equals compares it.
     */
    final char T_MODULE_CMD = '9';
    final char T_MODULE_OPTION = 'A';
    final char T_MODULE_VALUE = 'B';
    final char T_MODULE_VALUE_TITLE = 'C';
    final char T_MODULE_LIST_TYPE = 'D';
    final char T_MODULE_OPTION_MSG_CODE = 'I';
    final char T_MODULE_BUTTON_LABEL = 'K';
    final char T_MODULE_DIALOG_TITLE = 'L';

	// Set methods.
    public void setFlags(int flags) {this.flags = flags;}
    public void setCmd (char cmd) {this.cmd = cmd;}
    public void setValue (String value) {this.value = value;}
    public void setMessageCode (long messageCode)
		{this.messageCode = messageCode;}
    public void setListType (char listType) {this.listType = listType;}
    public void setOption (String option) {this.option = option;}
    public void setValueTitle (String valueTitle)
		{this.valueTitle = valueTitle;}
    public void setButtonLabel (String buttonLabel)
		{this. buttonLabel = buttonLabel;}
    public void setDialogTitle (String dialogTitle)
		{this.dialogTitle = dialogTitle;}
	public void setGroupName (String groupName) {this.groupName = groupName;}

    // Get methods.
	public int getFlags() {return flags;}
    public char getCmd () {return cmd;}
    public String getValue () {return value;}
    public long getMessageCode () {return messageCode;}
    public char getListType () {return listType;}
    public String getOption () {return option;}
    public String getValueTitle () {return valueTitle;}
    public String getButtonLabel () {return buttonLabel;}
    public String getDialogTitle () {return dialogTitle;}
    public String getGroupName() {return groupName;}


	// Default constructor
	public CifCheck()
	{
		this.value = new String();
		this.option = new String();
		this.valueTitle = new String();
		this.buttonLabel = new String();
		this.dialogTitle = new String();
		this.groupName = new String();
	}

	// Filled constructor
	public CifCheck(int flags, char cmd, String value, long messageCode,
		char listType, String option, String valueTitle, String buttonLabel,
		String dialogTitle, String groupName)
	{
		// Strings are stored unchecked; a null one makes print, toCifString or equals throw
		// NullPointerException. Names start empty and are added with insertName.
		this.flags = flags;
		this.cmd = cmd;
		this.value = value;
		this.messageCode = messageCode;
		this.listType = listType;
		this.option = option;
		this.valueTitle = valueTitle;
		this.buttonLabel = buttonLabel;
		this.dialogTitle = dialogTitle;
		this.groupName = groupName;
	}

	//  Get one cifName object, they are kept as a Vector in the CifCheck object
	public CifName getName(int location) {
		// location is zero-based; an index out of range throws ArrayIndexOutOfBoundsException.
		return (CifName)names.elementAt(location);}

	public void insertName (CifName name) { names.add(name);}
	/**
	 * Empties the existing list in place rather than replacing it.
	 */
	public void clearNames () {names.clear();}
	public int namesSize () {return names.size();}

	// Method used to print contents of this object to standard out.
	public void print()
	{
		System.out.println("                flags:        " + flags);
		System.out.println("                cmd:          " + cmd);
		// Prints the length separately, so an empty value shows as 0.
		System.out.println("                valueLength:  "+ value.length());
		System.out.println("                value:        " + value);
		System.out.println("                messageCode:  " + messageCode);
		System.out.println("                listType:     " + listType);
		System.out.println("                option:       " + option);
		System.out.println("                valueTitle:   " + valueTitle);
		System.out.println("                buttonLabel:  " + buttonLabel);
		System.out.println("                dialogTitle:  " + dialogTitle);
		System.out.println("                groupName:    " + groupName);
		System.out.println("                names:");
		System.out.println("                {");
		for (int i=0; i < names.size(); i++)
			((CifName)names.elementAt(i)).print();
		System.out.println("                }");
		return;
	}

	// Method used to put object to a CIF formatted string.
	public void toCifString (StringBuffer buffer)
	{
		// The order differs from tag order: OPTION 'A' goes first and the message code 'I' goes
		// last before the children.
		addCifTag(T_MODULE_OPTION, option, buffer);
		addCifTag(T_MODULE_FLAGS, flags, buffer);
		addCifTag(T_MODULE_VALUE_TITLE, valueTitle, buffer);
		addCifTag(T_MODULE_VALUE, value, buffer);
		addCifTag(T_MODULE_CMD, cmd, buffer);
		addCifTag(T_MODULE_LIST_TYPE, listType, buffer);
		// Button and dialog labels are written only when non-empty, so a check with "" for both
		// omits those two tags; every other tag is always written.
		if (!(buttonLabel.equals("")))
			addCifTag(T_MODULE_BUTTON_LABEL, buttonLabel, buffer);
		if (!(dialogTitle.equals("")))
			addCifTag(T_MODULE_DIALOG_TITLE, dialogTitle, buffer);
		addCifTag(T_MODULE_OPTION_MSG_CODE, messageCode, buffer);

		// Children are appended after the message code, and no "~~" terminator is added here,
		// unlike in the other Cif classes' toCifString.
		for (int i=0; i < names.size(); i++)
			((CifName)names.elementAt(i)).toCifString(buffer);
		return;
	}
	//Methods used in Vector Contains
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		CifCheck cifCheck = (CifCheck) o;
		// names.equals compares the two lists element by element with CifName.equals, in order, so
		// the same children in another order make the checks unequal.
		return (this.names.equals(cifCheck.names))
			&& (this.flags == cifCheck.flags)
			&& (this.cmd == cifCheck.cmd)
			&& (this.value.equals(cifCheck.value))
			&& (this.messageCode == cifCheck.messageCode)
			&& (this.listType == cifCheck.listType)
			&& (this.option.equals(cifCheck.option))
			&& (this.valueTitle.equals(cifCheck.valueTitle))
			&& (this.buttonLabel.equals(cifCheck.buttonLabel))
			&& (this.dialogTitle.equals(cifCheck.dialogTitle))
			&& (this.groupName.equals(cifCheck.groupName));
	}
}
