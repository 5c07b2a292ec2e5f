package com.rennemex.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * <code>AppProperties</code> reads the local properties file to get
 * the value of $node.application.build$ to be able to configure
 * the Node application
 * to be either Standard Edition or IO Lo Faro.
 */

public class AppProperties
{
	/**
	 * Constant string for class identification.
	 */
	private static final String	CLASS_NAME					= "AppProperties";

	/**
	 * The encoded key value read from the local properties file
	 * that is meant to specify an IO Lo Faro High Availability edition.
	 */
	private final byte[]	m_aIoLoFaro					= { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00									};
	/**
	 * The encoded key value read from the local properties file that is
	 * meant to specify the High Availability edition without lun masking.
	 * In this version the user shouldn't be allowed to select the lun couples,
	 * all the luns are coupled instead.
	 */
	private final byte[]	m_aDellIoLoFaro				= { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00									};
	/**
	 * The encoded key value read from the local properties file that is
	 * meant to specify that
	 * the $Standard Edition$ feature is allowed.
	 */
	private final byte[]	m_aNonPosso					= { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00									};
	/**
	 * The application properties key.
	 */
	static final String		APPLICATION_TYPE_KEY		= new String("node.application.build");

	/**
	 * Flag to indicate whether properties have been read in or not
	 */
	private boolean			m_bPropertiesReady			= false;

	/**
	 * The application properties copied directly from the local properties
	 * file.
	 */
	private String			m_strApplicationProperties	= null;

	/**
	 * Class Constructor
	 */
	public AppProperties()
	{
		String strMethodName = CLASS_NAME;
		Trace.traceAt(900, "IN " + strMethodName + ".");

		loadSettingsFromPropertiesFile();
		// Set even when loading failed; the edition checks then compare against the default.
		m_bPropertiesReady = true;

		Trace.traceAt(900, "OUT " + strMethodName + ".");
	}

	/**
	 * This function returns a boolean indicating whether the this application
	 * is a High Availability (IO Lofaro) or not.
	 * 
	 * @return boolean - indicates whether the application is High Availability
	 *         or not.
	 */
	public boolean isHighAvailability()
	{
		// Compares against uppercase hex with two digits per byte. compareTo is case-sensitive, so
		// the property must be written in uppercase. Either key makes this true.
		if (this.toHexString(m_aIoLoFaro).compareTo(m_strApplicationProperties) == 0)
			return true;
		else
			return isHAsansLunMasking();
	}

	/**
	 * Test if the application is the High Availability version without the
	 * lun masking feature, where all the luns are coupled.
	 */
	public boolean isHAsansLunMasking()
	{
		if (this.toHexString(m_aDellIoLoFaro).compareTo(m_strApplicationProperties) == 0)
		{
			return true;
		}

		return false;
	}

	/**
	 * This function returns a boolean indicating whether the this application
	 * is Standard Edition or not.
	 * 
	 * @return boolean - indicates whether the node application is Standard
	 *         Edition or not.
	 */
	public boolean isStandardEdition()
	{
		boolean bRetVal = false;

		if (this.toHexString(m_aNonPosso).compareTo(m_strApplicationProperties) == 0)
		{
			bRetVal = true;
		}

		return bRetVal;
	}

	/**
	 * This function converts a byte to a string with the corresponding
	 * hex character and copies it to the given StringBuffer.
	 * 
	 * @param b
	 *            - byte that contains the value
	 * @param sb
	 *            - string buffer to append value to
	 */
	private void byte2hex(byte b, StringBuffer sb)
	{
		char hexChars[] =
				{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

		// The mask is applied before shifting because a byte sign-extends. For example, 0xA5 (-91)
		// gives high 10 ('A') and low 5 ('5').
		int high = ((b & 0xf0) >> 4);
		int low = (b & 0x0f);

		sb.append(hexChars[high]);
		sb.append(hexChars[low]);
	}

	/**
	 * This function converts a byte array to a string consisting of the
	 * corresponding hex characters.
	 * 
	 * @param raw
	 *            - array of bytes that contains the hex value
	 * 
	 * @return String - string representation of the byte array
	 */
	private String toHexString(byte[] raw)
	{
		StringBuffer sb = new StringBuffer();

		for (byte b : raw)
		{
			byte2hex(b, sb);
		}
		return sb.toString();
	}

	/**
	 * Reads the properties from the local properties file.
	 */
	private void loadSettingsFromPropertiesFile()
	{
		String strMethodName = "AppProperties.loadSettingsFromPropertiesFile";
		String pstrAppBuild = null;
		Properties localproperties = null;

		Trace.traceAt(900, "IN " + strMethodName + ".");

		// Initialize key properties to defaults
		m_strApplicationProperties = "";

		try
		{
			// Create Properties snapshot of system properties to initialize
			// object
			localproperties = new Properties(System.getProperties());
			// Merge Properties snapshot with the local properties file
			localproperties.load(new BufferedInputStream(
					new FileInputStream(Utilities.LOCAL_PROPERTIES)));
            // Read appBuild.
			pstrAppBuild = localproperties.getProperty(APPLICATION_TYPE_KEY);
			// When the key is absent, m_strApplicationProperties keeps the default set above, so
			// it is never null for the compareTo calls.
			if (pstrAppBuild != null)
			{
				// If there is an app build set.
				m_strApplicationProperties = new String(pstrAppBuild);
			}

		}
		catch (Exception e1)
		{
			// Any failure, such as a missing file, leaves the default value in place.
			Trace.warn(strMethodName
					+ ": cannot load setup values from properties file, using defaults");
		}

		Trace.traceAt(900, "OUT " + strMethodName + ".");
	}
}
