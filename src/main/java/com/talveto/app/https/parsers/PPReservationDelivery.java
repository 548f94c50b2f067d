package com.talveto.app.https.parsers;

/**************************************************************
 * Class that sets all the attributes that are parsed from 
 * triniti PPReservation and PPDelivery webservice.
 * 
 **************************************************************/
public class PPReservationDelivery {

	/**
	 * Fields hold raw element text from PrintAPIParser; nothing is converted or checked.
	 */
	public static class PPReservation{
		public String responseTan;
		public String responseTimestamp;
	}

	/**
	 * Filled from a content-delivery response; fields whose tags are absent stay null.
	 */
	public static class PPDelivery{
		public String responseTan;
		public String responseTimestamp;
		public String responseSerial;
		public String responseValidThru;
		public String responsePPU;
		public String responsePIN;


	}

}
