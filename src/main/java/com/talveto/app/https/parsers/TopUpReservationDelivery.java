package com.talveto.app.https.parsers;

/**************************************************************
 * Class that sets all the attributes that are parsed from 
 * triniti TopUp reservation and delivery webservice.
 * 
 **************************************************************/
public class TopUpReservationDelivery {

	/**
	 * Filled from an xtrc-reservation response; every value stays a raw string.
	 */
	public static class TopUpReservation{
		public String responseTan;
		public String responseTimestamp;
		public String responseTerminalid;
		public String responseTraceNumber;
	}
	
	/**
	 * Filled from an xtrc-result response; fields whose tags are absent stay null.
	 */
	public static class TopUpDelivery{
		public String responseTan;
		public String responseTimestamp;
		public String responseXtrcResponseCode;
	}

}
