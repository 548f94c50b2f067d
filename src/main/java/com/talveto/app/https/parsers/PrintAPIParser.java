package com.talveto.app.https.parsers;

import com.talveto.app.https.parsers.CCActivationReservationDelivery.CCADelivery;
import com.talveto.app.https.parsers.CCActivationReservationDelivery.CCAReservation;
import com.talveto.app.https.parsers.PPReservationDelivery.PPDelivery;
import com.talveto.app.https.parsers.PPReservationDelivery.PPReservation;
import com.talveto.app.https.parsers.RedemptionReservationDelivery.RedemptionDelivery;
import com.talveto.app.https.parsers.RedemptionReservationDelivery.RedemptionReservation;
import com.talveto.app.https.parsers.TopUpReservationDelivery.TopUpDelivery;
import com.talveto.app.https.parsers.TopUpReservationDelivery.TopUpReservation;
import com.talveto.app.util.AppLog;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/************************************************************************************
 * This Class Parses and sets the variables for the xml struct and sets the values
 * in the  returned XML string from the triniti api request call
 ************************************************************************************/
public class PrintAPIParser {

	/**
	 * One pull parser serves every parse call, and the result fields are shared too, so an
	 * instance should run one parse at a time.
	 */
	private XmlPullParser pullParser;
	private PPReservation ppReservation;
	private PPDelivery ppdDelivery;
	private TopUpReservation tpReservation;
	private TopUpDelivery tpDelivery;
	private CCAReservation ccaReservation;
	private CCADelivery ccaDelivery;
	private RedemptionReservation redemReservation;
	private RedemptionDelivery redemDelivery;
	/**
	 * Holds the last error element seen by any parse method, which may come from an earlier call.
	 */
	private PPError error;
	/**
	 * Text of the latest TEXT event, cleared at each START_TAG and copied at each END_TAG. For
	 * <a><tan>123</tan>\n<pin></pin></a>, the </tan> tag sees "123", the </pin> tag sees "" and
	 * the </a> tag sees "".
	 */
	private String tagValue;
	/**
	 * Routes END_TAG handling: true sends description and code to error, false sends fields to the
	 * current result object.
	 */
	private boolean isError=false;


	/**
	 * Each result getter returns null until its root tag has been parsed, and after its parse method
	 * met a truncated or malformed document. It keeps the object from an earlier call if a later
	 * complete document never reaches that tag.
	 */
	public PPReservation getPpReservation() {
		return ppReservation;
	}

	public PPDelivery getPpdDelivery() {
		return ppdDelivery;
	}



	public TopUpReservation getTpReservation() {
		return tpReservation;
	}

	public TopUpDelivery getTpDelivery() {
		return tpDelivery;
	}

	public CCAReservation getCcaReservation() {
		return ccaReservation;
	}

	public CCADelivery getCcaDelivery() {
		return ccaDelivery;
	}

	public RedemptionReservation getRedemReservation() {
		return redemReservation;
	}

	public RedemptionDelivery getRedemDelivery() {
		return redemDelivery;
	}

	/**
	 * If the factory fails, the exception is only printed and pullParser stays null.
	 */
	public PrintAPIParser(){

		try {
			pullParser = XmlPullParserFactory.newInstance().newPullParser();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Check isError() first; this object can be left over from an earlier parse.
	 */
	public PPError getError() {
		return error;
	}

	public boolean isError() {
		return isError;
	}

	/**
	 * The parse methods also set this flag at each root or error start tag, and clear it at a
	 * truncated or malformed document, overriding any value set here.
	 */
	public void setError(boolean isError) {
		this.isError = isError;
	}

	/************************************************************************************
	 * This Method Parses and sets the variables for the xml struct and sets the values
	 * in the  returned XML string from triniti PPReservation api request call
	 * 
	 * @param xml string
	 ************************************************************************************/
	public void parsePPReservationXml (String xml){

		// Parses a content-reservation response into ppReservation, or an error element into
		// error. A truncated or malformed answer leaves ppReservation null and isError false, so
		// the caller reads no answer rather than a partial one.
		try{
			// setInput resets the shared parser, dropping all state from the previous document.
			pullParser.setInput(new StringReader(xml));
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				switch(event){

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					tagValue="";
					// Tag names match case-insensitively. A root or error start tag creates a
					// fresh object and sets the routing flag, so whichever comes last decides
					// where later end tags go.
					if (pullParser.getName().equalsIgnoreCase("content-reservation")) {
						ppReservation=new PPReservation();
						setError(false);
					}

					else if (pullParser.getName().equalsIgnoreCase("error")) {
						error=new PPError();
						setError(true);
					}

					break;

				// Whitespace between elements also arrives here and overwrites tagValue. A leaf
				// end tag still sees its own text, because that text comes right before it.
				case XmlPullParser.TEXT:
					tagValue= pullParser.getText();
					break;

				case XmlPullParser.END_TAG:

					// In error mode only description and code are stored; every other end tag is
					// ignored.
					if(isError()){
						if (pullParser.getName().equalsIgnoreCase("description")) {
							error.description= tagValue;
						}
						else if(pullParser.getName().equalsIgnoreCase("code")){
							error.code=tagValue;

						}
					}

					else{

						if (pullParser.getName().equalsIgnoreCase("tan")) {
							ppReservation.responseTan=tagValue;
						}
						else if (pullParser.getName().equalsIgnoreCase("timestamp")) {
							ppReservation.responseTimestamp=tagValue;
						}
					}
					break;   

				}

				// next() returns END_DOCUMENT after the last tag, which ends the loop.
				event = pullParser.next();
			}
			// The parser ends a document that is cut off inside an element without an exception.
			if (pullParser.getDepth() > 0) throw new XmlPullParserException("unexpected end of document");

		}
		catch (XmlPullParserException e)
		{
			ppReservation=null;
			setError(false);
			e.printStackTrace();
		} catch (IOException e) {
			ppReservation=null;
			setError(false);

			e.printStackTrace();
		}
	}

	/************************************************************************************
	 * This Method Parses and sets the variables for the xml struct and sets the values
	 * in the  returned XML string from triniti PPDelivery api request call
	 * 
	 * @param xml string
	 ************************************************************************************/
	public void parsePPDeliveryXml (String xml){

		// Same scheme as parsePPReservationXml, for a content-delivery response into ppdDelivery.
		try{
			pullParser.setInput(new StringReader(xml));
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				switch(event){

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					tagValue="";
					if (pullParser.getName().equalsIgnoreCase("content-delivery")) {
						ppdDelivery=new PPDelivery();
						setError(false);
					}
					else if (pullParser.getName().equalsIgnoreCase("error")) {
						error=new PPError();
						setError(true);
					}
					break;
				case XmlPullParser.TEXT:
					tagValue= pullParser.getText();
					break;

				case XmlPullParser.END_TAG:
					if(isError()){
						if (pullParser.getName().equalsIgnoreCase("description")) {
							error.description= tagValue;
						}
						else if(pullParser.getName().equalsIgnoreCase("code")){
							error.code=tagValue;

						}
					}

					else{

						if (pullParser.getName().equalsIgnoreCase("serial")) {
							ppdDelivery.responseSerial=tagValue;
						}
						else if (pullParser.getName().equalsIgnoreCase("tan")) {
							ppdDelivery.responseTan=tagValue;
						}
						else if(pullParser.getName().equalsIgnoreCase("timestamp")){
							ppdDelivery.responseTimestamp=tagValue;

						}
						else if(pullParser.getName().equalsIgnoreCase("valid-thru")){
							ppdDelivery.responseValidThru=tagValue;

						}
						else if(pullParser.getName().equalsIgnoreCase("ppu")){
							ppdDelivery.responsePPU=tagValue;

						}
						else if(pullParser.getName().equalsIgnoreCase("pin")){
							ppdDelivery.responsePIN=tagValue;

						}
					}
					break;   

				}

				event = pullParser.next();
			}
			if (pullParser.getDepth() > 0) throw new XmlPullParserException("unexpected end of document");

		}
		catch (XmlPullParserException e)
		{
			ppdDelivery=null;
			setError(false);
			e.printStackTrace();
		} catch (IOException e) {
			ppdDelivery=null;
			setError(false);

			e.printStackTrace();
		}
	}


	/************************************************************************************
	 * This Method Parses and sets the variables for the xml struct and sets the values
	 * in the  returned XML string from triniti TopUpReservation api request call
	 * 
	 * @param xml string
	 ************************************************************************************/
	public void parseTopUpReservationXml (String xml){

		// Top-up reservation: the root is xtrc-reservation, and error mode starts on either an
		// error or an xtrc-error tag.
		try{
			pullParser.setInput(new StringReader(xml));
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				switch(event){

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					tagValue="";
					if (pullParser.getName().equalsIgnoreCase("xtrc-reservation")) {
						tpReservation=new TopUpReservation();
						setError(false);
					}
					else if (pullParser.getName().equalsIgnoreCase("error") || pullParser.getName().equalsIgnoreCase("xtrc-error")) {
						error=new PPError();
						setError(true);
					}
					break;
				case XmlPullParser.TEXT:
					tagValue= pullParser.getText();
					break;

				case XmlPullParser.END_TAG:

					if(isError()){
						if (pullParser.getName().equalsIgnoreCase("description")) {
							error.description= tagValue;
						}
						else if(pullParser.getName().equalsIgnoreCase("code")){
							error.code=tagValue;

						}
					}

					else{

						if (pullParser.getName().equalsIgnoreCase("tan")) {
							tpReservation.responseTan=tagValue;
						}
						else if(pullParser.getName().equalsIgnoreCase("timestamp")){
							tpReservation.responseTimestamp=tagValue;

						}
						else if(pullParser.getName().equalsIgnoreCase("terminalid")){
							tpReservation.responseTerminalid=tagValue;

						}
						else if(pullParser.getName().equalsIgnoreCase("tracenumber")){
							tpReservation.responseTraceNumber=tagValue;

						}
					}
					break;   

				}

				event = pullParser.next();
			}
			if (pullParser.getDepth() > 0) throw new XmlPullParserException("unexpected end of document");

		}
		catch (XmlPullParserException e)
		{
			tpReservation=null;
			setError(false);
			e.printStackTrace();
		} catch (IOException e) {
			tpReservation=null;
			setError(false);

			e.printStackTrace();
		}
	}

	/************************************************************************************
	 * This Method Parses and sets the variables for the xml struct and sets the values
	 * in the  returned XML string from triniti TopUpDelivery api request call
	 * 
	 * @param xml string
	 ************************************************************************************/
	public void parseTopUpDeliveryXml (String xml){

		// Top-up delivery: the root is xtrc-result, and error mode starts on either an error or an
		// xtrc-error tag.
		try{
			pullParser.setInput(new StringReader(xml));
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				switch(event){

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					tagValue="";
					if (pullParser.getName().equalsIgnoreCase("xtrc-result")) {
						tpDelivery=new TopUpDelivery();
						setError(false);
					}
					else if (pullParser.getName().equalsIgnoreCase("error") || pullParser.getName().equalsIgnoreCase("xtrc-error")) {
						error=new PPError();
						setError(true);
					}
					break;
				case XmlPullParser.TEXT:
					tagValue= pullParser.getText();
					break;

				case XmlPullParser.END_TAG:

					if(isError()){
						if (pullParser.getName().equalsIgnoreCase("description")) {
							error.description= tagValue;
						}
						else if(pullParser.getName().equalsIgnoreCase("code")){
							error.code=tagValue;

						}
					}

					else{

						if (pullParser.getName().equalsIgnoreCase("tan")) {
							tpDelivery.responseTan=tagValue;
						}
						else if(pullParser.getName().equalsIgnoreCase("timestamp")){
							tpDelivery.responseTimestamp=tagValue;

						}
						else if(pullParser.getName().equalsIgnoreCase("xtrc-response-code")){
							tpDelivery.responseXtrcResponseCode=tagValue;

						}
					}
					break;   

				}

				event = pullParser.next();
			}
			if (pullParser.getDepth() > 0) throw new XmlPullParserException("unexpected end of document");

		}
		catch (XmlPullParserException e)
		{
			tpDelivery=null;
			setError(false);
			e.printStackTrace();
		} catch (IOException e) {
			tpDelivery=null;
			setError(false);

			e.printStackTrace();
		}
	}

	/************************************************************************************
	 * This Method Parses and sets the variables for the xml struct and sets the values
	 * in the  returned XML string from triniti CCActivationReservation api request call
	 * 
	 * @param xml string
	 ************************************************************************************/
	public void parseCCActivationRerservationXml (String xml){

		// Contentcard reservation into ccaReservation. A description end tag goes to error or to
		// ccaReservation depending on the flag set by the last root or error tag.
		try{
			pullParser.setInput(new StringReader(xml));
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				switch(event){

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					tagValue="";
					if (pullParser.getName().equalsIgnoreCase("contentcard-reservation")) {
						ccaReservation=new CCAReservation();
						setError(false);
					}
					else if (pullParser.getName().equalsIgnoreCase("error")) {
						error=new PPError();
						setError(true);
					}
					break;
				case XmlPullParser.TEXT:
					tagValue= pullParser.getText();
					break;

				case XmlPullParser.END_TAG:


					if(isError()){
						if (pullParser.getName().equalsIgnoreCase("description")) {
							error.description= tagValue;
						}
						else if(pullParser.getName().equalsIgnoreCase("code")){
							error.code=tagValue;

						}
					}

					else{
						// Logs every non-error end tag with the current text, including container
						// tags, whose text is the whitespace before them.
						AppLog.e(pullParser.getName(), tagValue);
						if (pullParser.getName().equalsIgnoreCase("tan")) {
							ccaReservation.responseTan=tagValue;
						}
						else if(pullParser.getName().equalsIgnoreCase("timestamp")){
							ccaReservation.responseTimestamp=tagValue;

						}
						else if(pullParser.getName().equalsIgnoreCase("amount")){
							ccaReservation.responseAmount=tagValue;

						}
						else if(pullParser.getName().equalsIgnoreCase("currency")){
							ccaReservation.responseCurrency=tagValue;

						}
						else if(pullParser.getName().equalsIgnoreCase("description")){
							ccaReservation.responseDescription=tagValue;

						}
					}
					break;   

				}

				event = pullParser.next();
			}
			if (pullParser.getDepth() > 0) throw new XmlPullParserException("unexpected end of document");

		}
		catch (XmlPullParserException e)
		{
			ccaReservation=null;
			setError(false);
			e.printStackTrace();
		} catch (IOException e) {
			ccaReservation=null;
			setError(false);

			e.printStackTrace();
		}
	}


	/************************************************************************************
	 * This Method Parses and sets the variables for the xml struct and sets the values
	 * in the  returned XML string from triniti CCActivationDelivery api request call
	 * 
	 * @param xml string
	 ************************************************************************************/
	public void parseCCActivationDeliveryXml (String xml){

		// Contentcard activation into ccaDelivery. The root is contentcard-activation, and
		// returncode is stored as raw text.
		try{
			pullParser.setInput(new StringReader(xml));
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				switch(event){

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					tagValue="";
					if (pullParser.getName().equalsIgnoreCase("contentcard-activation")) {
						ccaDelivery=new CCADelivery();
						setError(false);
					}
					else if (pullParser.getName().equalsIgnoreCase("error")) {
						error=new PPError();
						setError(true);
					}
					break;
				case XmlPullParser.TEXT:
					tagValue= pullParser.getText();
					break;

				case XmlPullParser.END_TAG:


					if(isError()){
						if (pullParser.getName().equalsIgnoreCase("description")) {
							error.description= tagValue;
						}
						else if(pullParser.getName().equalsIgnoreCase("code")){
							error.code=tagValue;

						}
					}

					else{

						// the PIN value is masked so it never reaches the log
						AppLog.e(pullParser.getName(), pullParser.getName().equalsIgnoreCase("pin") ? "***" : tagValue);
						if (pullParser.getName().equalsIgnoreCase("tan")) {
							ccaDelivery.responseTan=tagValue;
						}
						else if(pullParser.getName().equalsIgnoreCase("pin")){
							ccaDelivery.responsePIN=tagValue;

						}
						else if(pullParser.getName().equalsIgnoreCase("returncode")){
							ccaDelivery.responseReturnCode=tagValue;

						}
					}
					break;   

				}

				event = pullParser.next();
			}
			if (pullParser.getDepth() > 0) throw new XmlPullParserException("unexpected end of document");

		}
		catch (XmlPullParserException e)
		{
			ccaDelivery=null;
			setError(false);
			e.printStackTrace();
		} catch (IOException e) {
			ccaDelivery=null;
			setError(false);

			e.printStackTrace();
		}
	}

	/************************************************************************************
	 * This Method Parses and sets the variables for the xml struct and sets the values
	 * in the  returned XML string from triniti Redemption Reservation api request call
	 * 
	 * @param xml string
	 ************************************************************************************/
	public void parseRedemptionReservationXml (String xml){

		// Redemption reservation: the root is contentcard-data, and the status tag is read at both
		// its start and its end.
		try{
			pullParser.setInput(new StringReader(xml));
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				switch(event){

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					tagValue="";
					if (pullParser.getName().equalsIgnoreCase("contentcard-data")) {
						redemReservation=new RedemptionReservation();
						setError(false);
					}
					else if (pullParser.getName().equalsIgnoreCase("status")) {
						// The status code is an attribute, so it is read at the start tag. For
						// <status code="0">OK</status>, the attribute gives "0" and the end tag
						// stores "OK".
						redemReservation.returnStatusCodeAttribute = pullParser.getAttributeValue(null, "code");
					}
					else if (pullParser.getName().equalsIgnoreCase("error")) {
						error=new PPError();
						setError(true);
					}
					break;
				case XmlPullParser.TEXT:
					tagValue= pullParser.getText();
					break;

				case XmlPullParser.END_TAG:


					if(isError()){
						if (pullParser.getName().equalsIgnoreCase("description")) {
							error.description= tagValue;
						}
						else if(pullParser.getName().equalsIgnoreCase("code")){
							error.code=tagValue;

						}
					}

					else{

						if (pullParser.getName().equalsIgnoreCase("eancode")) {
							redemReservation.responseEAN=tagValue;
						}
						if(pullParser.getName().equalsIgnoreCase("productid")){
							redemReservation.responseProdId=tagValue;

						}
						else if(pullParser.getName().equalsIgnoreCase("status")){
							redemReservation.returnStatusValue=tagValue;

						}
					}
					break;   

				}

				event = pullParser.next();
			}
			if (pullParser.getDepth() > 0) throw new XmlPullParserException("unexpected end of document");

		}
		catch (XmlPullParserException e)
		{
			redemReservation=null;
			setError(false);
			e.printStackTrace();
		} catch (IOException e) {
			redemReservation=null;
			setError(false);

			e.printStackTrace();
		}
	}

	/************************************************************************************
	 * This Method Parses and sets the variables for the xml struct and sets the values
	 * in the  returned XML string from triniti Redemption Delivery api request call
	 * 
	 * @param xml string
	 ************************************************************************************/
	public void parseRedemptionDeliveryXml (String xml){

		// Uses the same content-delivery root as parsePPDeliveryXml, so the caller's choice of
		// method, not the XML, decides between redemDelivery and ppdDelivery.
		try{
			pullParser.setInput(new StringReader(xml));
			int event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				switch(event){

				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					tagValue="";
					if (pullParser.getName().equalsIgnoreCase("content-delivery")) {
						redemDelivery=new RedemptionDelivery();
						setError(false);
					}
					else if (pullParser.getName().equalsIgnoreCase("error")) {
						error=new PPError();
						setError(true);
					}
					break;
				case XmlPullParser.TEXT:
					tagValue= pullParser.getText();
					break;

				case XmlPullParser.END_TAG:


					if(isError()){
						if (pullParser.getName().equalsIgnoreCase("description")) {
							error.description= tagValue;
						}
						else if(pullParser.getName().equalsIgnoreCase("code")){
							error.code=tagValue;

						}
					}

					else{

						if (pullParser.getName().equalsIgnoreCase("serial")) {
							redemDelivery.responseSerial=tagValue;
						}
						else if(pullParser.getName().equalsIgnoreCase("tan")){
							redemDelivery.responseTan=tagValue;

						}
						else if(pullParser.getName().equalsIgnoreCase("timestamp")){
							redemDelivery.responseTimestamp=tagValue;

						}
						else if(pullParser.getName().equalsIgnoreCase("valid-thru")){
							redemDelivery.responseValidThru=tagValue;

						}
						else if(pullParser.getName().equalsIgnoreCase("ppu")){
							redemDelivery.responsePPU=tagValue;

						}
						else if(pullParser.getName().equalsIgnoreCase("pin")){
							redemDelivery.responsePIN=tagValue;

						}
						else if(pullParser.getName().equalsIgnoreCase("description")){
							redemDelivery.responseDescription=tagValue;

						}
					}
					break;   

				}

				event = pullParser.next();
			}
			if (pullParser.getDepth() > 0) throw new XmlPullParserException("unexpected end of document");

		}
		catch (XmlPullParserException e)
		{
			redemDelivery=null;
			setError(false);
			e.printStackTrace();
		} catch (IOException e) {
			redemDelivery=null;
			setError(false);

			e.printStackTrace();
		}
	}


	/**
	 * Inner rather than static, so instances need an enclosing PrintAPIParser. The parse methods
	 * fill only description and code.
	 */
	public class PPError{
		public String description;
		public String code;
		public String timestamp;
	}

}
