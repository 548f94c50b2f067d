/*
 * Holds, as public strings, the values PrintAPIParser reads from a content-card reservation answer
 * and its matching activation answer.
 */
package com.talveto.app.https.parsers;

public class CCActivationReservationDelivery {

	public static class CCAReservation{
		public String responseTan;
		public String responseTimestamp;
		public String responseAmount;
		public String responseCurrency;
		public String responseDescription;
	}

	public static class CCADelivery{
		public String responseTan;
		public String responsePIN;
		public String responseReturnCode;
	}
}
