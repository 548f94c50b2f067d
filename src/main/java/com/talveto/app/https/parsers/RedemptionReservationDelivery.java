package com.talveto.app.https.parsers;

/**************************************************************
 * Class that sets all the attributes that are parsed from 
 * triniti Redemption reservation and delivery webservice.
 * 
 **************************************************************/
public class RedemptionReservationDelivery {

	/**
	 * returnStatusCodeAttribute comes from the code attribute of the status tag, and
	 * returnStatusValue from its text.
	 */
	public static class RedemptionReservation{
		public String returnStatusCodeAttribute;
		public String returnStatusValue;
		public String responseEAN;
		public String responseProdId;
	}
	
	/**
	 * Filled from a content-delivery response, the same root name PPDelivery uses.
	 */
	public static class RedemptionDelivery{
		public String responseTan;
		public String responseTimestamp;
		public String responseSerial;
		public String responseValidThru;
		public String responsePPU;
		public String responsePIN;
		public String responseDescription;

	}

}
