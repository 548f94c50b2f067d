/*
 * Holds one article record as a serializable bag of values; each getter and setter returns or
 * stores the given reference as is, with no copying or checks. setInstructions is the only setter
 * with extra logic: it also fills the plain-text field. equals and hashCode work over the same 42
 * fields, which are also the 42 that toString prints before the raw instructions. priceLists,
 * countries, keywords and both instruction fields are left out of equality and hashing, so two
 * articles that differ only there compare equal and share a hash.
 */
package common.commons;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the two lists and the image
 * bytes. So serializing an instance needs every element held in priceLists, countries and
 * COUNTRYIDS to be serializable as well.
 */
public class DistribArticle implements Serializable {
	/**
	 * Fixing the serial version keeps streams written by this class readable after compatible
	 * edits. Changing the value makes deserialization of older streams fail with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -9156745162506004723L;
	/**
	 * Public, so callers can replace or mutate the list without going through setPriceLists. It
	 * plays no part in equals, hashCode or toString.
	 */
	public List<PriceList> priceLists;
	/**
	 * Kept only through its getter and setter. Like priceLists, it is ignored by equals, hashCode
	 * and toString.
	 */
	private List<Country> countries;

	private Long PK_ID;
	private Long ID;
	private String ARTICLENO;
	private String ISACTIVE;
	private String IMAGES;
	private String DESCRIPTION;
	private String ARTICLENAME;
	private String BYNAME;
	private Long BYID;
	private Double TAXVALUE;
	private Long TAXID;
	private Double AVAILABLE;
	private Long LIGHT;
	private Double PRICE;
	private Double RRP;
	private Double UVP;
	private String ISSTOCKARTICLE;
	private Long FK_GROUPID;
	private Long FK_DISCOUNT_GROUPID;
	private Long FK_UNITID;
	private Long FK_SUMTYPEID;
	private String ISSERIAL;
	private String ISIMEI;
	private String ISCONSIGNMENT;
	private String PRODUCERPARTNO;
	private Double VPE;
	private Double CALC_PPRICE;
    private Double AVERAGE_PPRICE;
    private Long SYSARTICLEID;
    private String EAN;
    private String IMAGES240;
    private String ENDUSERDESCR;
    private Long FK_DISTRIBUTORID;
    private String ORIGINALIMAGES;
    private Long PRIORITY;
    /**
     * Compared with List.equals in equals, so order matters: a list of 1 then 2 differs from a
     * list of 2 then 1. Both lists must also hold equal Long values element by element.
     */
    private List<Long> COUNTRYIDS;
    private String CHARGETYPE;
    private Long PK_PRODUCTID;
    private Double CHARGE_AMOUNT;
    private String ISCONTENTCARD;
    private Long CHILDCATEGORYID;
    /**
     * Written only by setInstructions. Setting it also overwrites instructions_plain_text, so the
     * two stay in step unless the plain-text setter is called afterwards.
     */
    private String instructions;
    private String keywords;
    /**
     * Holds the same string reference as instructions, or the empty string when instructions was
     * set to null. It is never derived from markup or stripped of anything here.
     */
    private String instructions_plain_text;
    /**
     * Public, so the array can be swapped or its bytes changed without the setter. Because equals
     * and hashCode read its contents, changing bytes in place also changes both results.
     */
    public byte[] IMGDATA;
    
    public String getKeywords() {
		return keywords;
	}
	
	public void setKeywords(final String keywords) {
		this.keywords = keywords;
	}
    
    public Long getPK_ID() {
		return this.PK_ID;
	}
	
	public void setPK_ID(final Long pK_ID) {
		this.PK_ID = pK_ID;
	}
	
	public Long getID() {
		return this.ID;
	}
	
	public void setID(final Long iD) {
		this.ID = iD;
	}
	
	public String getARTICLENO() {
		return this.ARTICLENO;
	}
	
	public void setARTICLENO(final String aRTICLENO) {
		this.ARTICLENO = aRTICLENO;
	}
	
	public String getISACTIVE() {
		return this.ISACTIVE;
	}
	
	public void setISACTIVE(final String iSACTIVE) {
		this.ISACTIVE = iSACTIVE;
	}
	
	public String getIMAGES() {
		return this.IMAGES;
	}
	
	public void setIMAGES(final String iMAGES) {
		this.IMAGES = iMAGES;
	}
	
	public String getDESCRIPTION() {
		return this.DESCRIPTION;
	}
	
	public void setDESCRIPTION(final String dESCRIPTION) {
		this.DESCRIPTION = dESCRIPTION;
	}
	
	public String getARTICLENAME() {
		return this.ARTICLENAME;
	}
	
	public void setARTICLENAME(final String aRTICLENAME) {
		this.ARTICLENAME = aRTICLENAME;
	}
	
	public String getBYNAME() {
		return this.BYNAME;
	}
	
	public void setBYNAME(final String bYNAME) {
		this.BYNAME = bYNAME;
	}
	
	public Long getBYID() {
		return this.BYID;
	}
	
	public void setBYID(final Long bYID) {
		this.BYID = bYID;
	}
	
	public Double getTAXVALUE() {
		return this.TAXVALUE;
	}
	
	public void setTAXVALUE(final Double tAXVALUE) {
		this.TAXVALUE = tAXVALUE;
	}
	
	public Long getTAXID() {
		return this.TAXID;
	}
	
	public void setTAXID(final Long tAXID) {
		this.TAXID = tAXID;
	}
	
	public Double getAVAILABLE() {
		return this.AVAILABLE;
	}
	
	public void setAVAILABLE(final Double aVAILABLE) {
		this.AVAILABLE = aVAILABLE;
	}
	
	public Long getLIGHT() {
		return this.LIGHT;
	}
	
	public void setLIGHT(final Long lIGHT) {
		this.LIGHT = lIGHT;
	}
	
	public Double getPRICE() {
		return this.PRICE;
	}
	
	public void setPRICE(final Double pRICE) {
		this.PRICE = pRICE;
	}
	
	public Double getRRP() {
		return this.RRP;
	}
	
	public void setRRP(final Double rRP) {
		this.RRP = rRP;
	}
	
	public Double getUVP() {
		return this.UVP;
	}
	
	public void setUVP(final Double uVP) {
		this.UVP = uVP;
	}
	
	public String getISSTOCKARTICLE() {
		return this.ISSTOCKARTICLE;
	}
	
	public void setISSTOCKARTICLE(final String iSSTOCKARTICLE) {
		this.ISSTOCKARTICLE = iSSTOCKARTICLE;
	}
	
	public Long getFK_GROUPID() {
		return this.FK_GROUPID;
	}
	
	public void setFK_GROUPID(final Long fK_GROUPID) {
		this.FK_GROUPID = fK_GROUPID;
	}
	
	public Long getFK_DISCOUNT_GROUPID() {
		return this.FK_DISCOUNT_GROUPID;
	}
	
	public void setFK_DISCOUNT_GROUPID(final Long fK_DISCOUNT_GROUPID) {
		this.FK_DISCOUNT_GROUPID = fK_DISCOUNT_GROUPID;
	}
	
	public Long getFK_UNITID() {
		return this.FK_UNITID;
	}
	
	public void setFK_UNITID(final Long fK_UNITID) {
		this.FK_UNITID = fK_UNITID;
	}
	
	public Long getFK_SUMTYPEID() {
		return this.FK_SUMTYPEID;
	}
	
	public void setFK_SUMTYPEID(final Long fK_SUMTYPEID) {
		this.FK_SUMTYPEID = fK_SUMTYPEID;
	}
	
	public String getISSERIAL() {
		return this.ISSERIAL;
	}
	
	public void setISSERIAL(final String iSSERIAL) {
		this.ISSERIAL = iSSERIAL;
	}
	
	public String getISIMEI() {
		return this.ISIMEI;
	}
	
	public void setISIMEI(final String iSIMEI) {
		this.ISIMEI = iSIMEI;
	}
	
	public String getISCONSIGNMENT() {
		return this.ISCONSIGNMENT;
	}
	
	public void setISCONSIGNMENT(final String iSCONSIGNMENT) {
		this.ISCONSIGNMENT = iSCONSIGNMENT;
	}
	
	public String getPRODUCERPARTNO() {
		return this.PRODUCERPARTNO;
	}
	
	public void setPRODUCERPARTNO(final String pRODUCERPARTNO) {
		this.PRODUCERPARTNO = pRODUCERPARTNO;
	}
	
	public Double getVPE() {
		return this.VPE;
	}
	
	public void setVPE(final Double vPE) {
		this.VPE = vPE;
	}
	
	public Double getCALC_PPRICE() {
		return this.CALC_PPRICE;
	}
	
	public void setCALC_PPRICE(final Double cALC_PPRICE) {
		this.CALC_PPRICE = cALC_PPRICE;
	}
	
	public Double getAVERAGE_PPRICE() {
		return this.AVERAGE_PPRICE;
	}
	
	public void setAVERAGE_PPRICE(final Double aVERAGE_PPRICE) {
		this.AVERAGE_PPRICE = aVERAGE_PPRICE;
	}
	
	public Long getSYSARTICLEID() {
		return this.SYSARTICLEID;
	}
	
	public void setSYSARTICLEID(final Long sYSARTICLEID) {
		this.SYSARTICLEID = sYSARTICLEID;
	}
	
	public String getEAN() {
		return this.EAN;
	}
	
	public void setEAN(final String eAN) {
		this.EAN = eAN;
	}
	
	public String getIMAGES240() {
		return this.IMAGES240;
	}
	
	public void setIMAGES240(final String iMAGES240) {
		this.IMAGES240 = iMAGES240;
	}
	
	public String getENDUSERDESCR() {
		return this.ENDUSERDESCR;
	}
	
	public void setENDUSERDESCR(final String eNDUSERDESCR) {
		this.ENDUSERDESCR = eNDUSERDESCR;
	}
	
	public Long getFK_DISTRIBUTORID() {
		return this.FK_DISTRIBUTORID;
	}
	
	public void setFK_DISTRIBUTORID(final Long fK_DISTRIBUTORID) {
		this.FK_DISTRIBUTORID = fK_DISTRIBUTORID;
	}
	
	public String getORIGINALIMAGES() {
		return this.ORIGINALIMAGES;
	}
	
	public void setORIGINALIMAGES(final String oRIGINALIMAGES) {
		this.ORIGINALIMAGES = oRIGINALIMAGES;
	}
	
	public Long getPRIORITY() {
		return this.PRIORITY;
	}
	
	public void setPRIORITY(final Long pRIORITY) {
		this.PRIORITY = pRIORITY;
	}
	
	/**
	 * Returns the stored list itself, not a copy. Adding to or removing from the result changes
	 * this article and its hashCode.
	 */
	public List<Long> getCOUNTRYIDS() {
		return this.COUNTRYIDS;
	}
	
	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here and in equality checks.
	 */
	public void setCOUNTRYIDS(final List<Long> cOUNTRYIDS) {
		this.COUNTRYIDS = cOUNTRYIDS;
	}
	
	public String getCHARGETYPE() {
		return this.CHARGETYPE;
	}
	
	public void setCHARGETYPE(final String cHARGETYPE) {
		this.CHARGETYPE = cHARGETYPE;
	}
	
	public Long getPK_PRODUCTID() {
		return this.PK_PRODUCTID;
	}
	
	public void setPK_PRODUCTID(final Long pK_PRODUCTID) {
		this.PK_PRODUCTID = pK_PRODUCTID;
	}
	
	public Double getCHARGE_AMOUNT() {
		return this.CHARGE_AMOUNT;
	}
	
	public void setCHARGE_AMOUNT(final Double cHARGE_AMOUNT) {
		this.CHARGE_AMOUNT = cHARGE_AMOUNT;
	}
	
	public String getISCONTENTCARD() {
		return this.ISCONTENTCARD;
	}
	
	public void setISCONTENTCARD(final String iSCONTENTCARD) {
		this.ISCONTENTCARD = iSCONTENTCARD;
	}
	
	public Long getCHILDCATEGORYID() {
		return this.CHILDCATEGORYID;
	}
	
	public void setCHILDCATEGORYID(final Long cHILDCATEGORYID) {
		this.CHILDCATEGORYID = cHILDCATEGORYID;
	}
	
	/**
	 * Returns the live array. Writing into it changes this object's equals, hashCode and toString
	 * output.
	 */
	public byte[] getIMGDATA() {
		return this.IMGDATA;
	}
	
	public void setIMGDATA(final byte[] iMGDATA) {
		this.IMGDATA = iMGDATA;
	}
	
	/**
	 * Returns the same list that the public field exposes, so the getter and the field always
	 * agree.
	 */
	public List<PriceList> getPriceLists() {
		return this.priceLists;
	}
	
	public void setPriceLists(final List<PriceList> priceLists) {
		this.priceLists = priceLists;
	}
	
	public List<Country> getCountries() {
		return this.countries;
	}
	
	public void setCountries(final List<Country> countries) {
		this.countries = countries;
	}
	
	public String getInstructions() {
		return this.instructions;
	}
	
	/**
	 * Sets two fields in one call. The raw value goes to instructions, and the plain-text field
	 * gets either the same reference or the empty string.
	 */
	public void setInstructions(final String instructions) {
		this.instructions = instructions;
		// A null argument leaves instructions null but the plain-text field empty. For example,
		// setInstructions(null) gives getInstructions() as null and getInstructions_plain_text()
		// as the empty string.
		if (instructions != null) {
			this.setInstructions_plain_text(instructions);
		} else {
			// Mapping null to the empty string means the plain-text field reads as empty text, not
			// null, once any instructions value has been set. Before the first call it is still
			// null.
			this.setInstructions_plain_text("");
		}
	}

	public String getInstructions_plain_text() {
		return this.instructions_plain_text;
	}
	
	/**
	 * Touches only the plain-text field. Calling it after setInstructions replaces the copy that
	 * setInstructions stored, while instructions keeps its old value.
	 */
	public void setInstructions_plain_text(final String instructions_plain_text) {
		this.instructions_plain_text = instructions_plain_text;
	}
	
	@Override
	public String toString() {
		// Builds one line of name=value pairs for the same 42 fields that equals uses. A null
		// field prints as the word null, and IMGDATA prints every byte as a signed decimal through
		// Arrays.toString, so a large image gives a very long string. The instructions text is
		// then appended right after the closing bracket of the byte list. For example, a new
		// instance with nothing set ends in IMGDATA=nullInstruction :- null]. priceLists,
		// countries, keywords and the plain-text field are not printed.
		return "DistribArticle [" + "PK_ID=" + this.PK_ID + ", ID=" + this.ID + ", ARTICLENO=" + this.ARTICLENO + ", ISACTIVE=" + this.ISACTIVE + ", IMAGES=" + this.IMAGES + ", DESCRIPTION=" + this.DESCRIPTION + ", ARTICLENAME=" + this.ARTICLENAME + ", BYNAME=" + this.BYNAME + ", BYID=" + this.BYID + ", TAXVALUE=" + this.TAXVALUE + ", TAXID=" + this.TAXID + ", AVAILABLE=" + this.AVAILABLE + ", LIGHT=" + this.LIGHT + ", PRICE=" + this.PRICE + ", RRP=" + this.RRP + ", UVP=" + this.UVP + ", ISSTOCKARTICLE=" + this.ISSTOCKARTICLE + ", FK_GROUPID=" + this.FK_GROUPID + ", FK_DISCOUNT_GROUPID=" + this.FK_DISCOUNT_GROUPID + ", FK_UNITID=" + this.FK_UNITID + ", FK_SUMTYPEID=" + this.FK_SUMTYPEID + ", ISSERIAL=" + this.ISSERIAL + ", ISIMEI=" + this.ISIMEI + ", ISCONSIGNMENT=" + this.ISCONSIGNMENT + ", PRODUCERPARTNO=" + this.PRODUCERPARTNO + ", VPE=" + this.VPE + ", CALC_PPRICE=" + this.CALC_PPRICE + ", AVERAGE_PPRICE=" + this.AVERAGE_PPRICE + ", SYSARTICLEID=" + this.SYSARTICLEID + ", EAN=" + this.EAN + ", IMAGES240=" + this.IMAGES240 + ", ENDUSERDESCR=" + this.ENDUSERDESCR + ", FK_DISTRIBUTORID=" + this.FK_DISTRIBUTORID + ", ORIGINALIMAGES=" + this.ORIGINALIMAGES + ", PRIORITY=" + this.PRIORITY + ", COUNTRYIDS=" + this.COUNTRYIDS + ", CHARGETYPE=" + this.CHARGETYPE + ", PK_PRODUCTID=" + this.PK_PRODUCTID + ", CHARGE_AMOUNT=" + this.CHARGE_AMOUNT + ", ISCONTENTCARD=" + this.ISCONTENTCARD + ", CHILDCATEGORYID=" + this.CHILDCATEGORYID + ", IMGDATA=" + Arrays.toString(this.IMGDATA)
				+ "Instruction :- "+instructions+"]";
	}
	
	@Override
	public int hashCode() {
		// Uses the usual multiply-by-31-then-add fold. Each step is result = 31 * result + hash of
		// the next field, in the fixed alphabetical order of the lines below, and int overflow
		// just wraps around.
		final int prime = 31;
		// Starting from 1 means a null first field still moves the value. After the first step
		// with ARTICLENAME null, result is 31 * 1 + 0 = 31.
		int result = 1;
		// Each null field adds 0, and a present field adds its own hashCode. Because of the
		// ordering, swapping the values of two fields usually changes the result.
		result = prime * result + ((this.ARTICLENAME == null) ? 0 : this.ARTICLENAME.hashCode());
		result = prime * result + ((this.ARTICLENO == null) ? 0 : this.ARTICLENO.hashCode());
		// Double.hashCode is built from the bit pattern of the value. So 0.0 and -0.0 hash
		// differently, and this matches Double.equals as used in equals.
		result = prime * result + ((this.AVAILABLE == null) ? 0 : this.AVAILABLE.hashCode());
		result = prime * result + ((this.AVERAGE_PPRICE == null) ? 0 : this.AVERAGE_PPRICE.hashCode());
		result = prime * result + ((this.BYID == null) ? 0 : this.BYID.hashCode());
		result = prime * result + ((this.BYNAME == null) ? 0 : this.BYNAME.hashCode());
		result = prime * result + ((this.CALC_PPRICE == null) ? 0 : this.CALC_PPRICE.hashCode());
		result = prime * result + ((this.CHARGETYPE == null) ? 0 : this.CHARGETYPE.hashCode());
		result = prime * result + ((this.CHARGE_AMOUNT == null) ? 0 : this.CHARGE_AMOUNT.hashCode());
		result = prime * result + ((this.CHILDCATEGORYID == null) ? 0 : this.CHILDCATEGORYID.hashCode());
		// List.hashCode depends on the order and the hash of each element. The same Long values in
		// a different order give a different hash.
		result = prime * result + ((this.COUNTRYIDS == null) ? 0 : this.COUNTRYIDS.hashCode());
		result = prime * result + ((this.DESCRIPTION == null) ? 0 : this.DESCRIPTION.hashCode());
		result = prime * result + ((this.EAN == null) ? 0 : this.EAN.hashCode());
		result = prime * result + ((this.ENDUSERDESCR == null) ? 0 : this.ENDUSERDESCR.hashCode());
		result = prime * result + ((this.FK_DISCOUNT_GROUPID == null) ? 0 : this.FK_DISCOUNT_GROUPID.hashCode());
		result = prime * result + ((this.FK_DISTRIBUTORID == null) ? 0 : this.FK_DISTRIBUTORID.hashCode());
		result = prime * result + ((this.FK_GROUPID == null) ? 0 : this.FK_GROUPID.hashCode());
		result = prime * result + ((this.FK_SUMTYPEID == null) ? 0 : this.FK_SUMTYPEID.hashCode());
		result = prime * result + ((this.FK_UNITID == null) ? 0 : this.FK_UNITID.hashCode());
		result = prime * result + ((this.ID == null) ? 0 : this.ID.hashCode());
		result = prime * result + ((this.IMAGES == null) ? 0 : this.IMAGES.hashCode());
		result = prime * result + ((this.IMAGES240 == null) ? 0 : this.IMAGES240.hashCode());
		// Arrays.hashCode reads the byte contents and returns 0 for a null array. So two instances
		// with distinct but byte-identical arrays hash alike, which matches Arrays.equals in
		// equals.
		result = prime * result + Arrays.hashCode(this.IMGDATA);
		result = prime * result + ((this.ISACTIVE == null) ? 0 : this.ISACTIVE.hashCode());
		result = prime * result + ((this.ISCONSIGNMENT == null) ? 0 : this.ISCONSIGNMENT.hashCode());
		result = prime * result + ((this.ISCONTENTCARD == null) ? 0 : this.ISCONTENTCARD.hashCode());
		result = prime * result + ((this.ISIMEI == null) ? 0 : this.ISIMEI.hashCode());
		result = prime * result + ((this.ISSERIAL == null) ? 0 : this.ISSERIAL.hashCode());
		result = prime * result + ((this.ISSTOCKARTICLE == null) ? 0 : this.ISSTOCKARTICLE.hashCode());
		result = prime * result + ((this.LIGHT == null) ? 0 : this.LIGHT.hashCode());
		result = prime * result + ((this.ORIGINALIMAGES == null) ? 0 : this.ORIGINALIMAGES.hashCode());
		result = prime * result + ((this.PK_ID == null) ? 0 : this.PK_ID.hashCode());
		result = prime * result + ((this.PK_PRODUCTID == null) ? 0 : this.PK_PRODUCTID.hashCode());
		result = prime * result + ((this.PRICE == null) ? 0 : this.PRICE.hashCode());
		result = prime * result + ((this.PRIORITY == null) ? 0 : this.PRIORITY.hashCode());
		result = prime * result + ((this.PRODUCERPARTNO == null) ? 0 : this.PRODUCERPARTNO.hashCode());
		result = prime * result + ((this.RRP == null) ? 0 : this.RRP.hashCode());
		result = prime * result + ((this.SYSARTICLEID == null) ? 0 : this.SYSARTICLEID.hashCode());
		result = prime * result + ((this.TAXID == null) ? 0 : this.TAXID.hashCode());
		result = prime * result + ((this.TAXVALUE == null) ? 0 : this.TAXVALUE.hashCode());
		result = prime * result + ((this.UVP == null) ? 0 : this.UVP.hashCode());
		result = prime * result + ((this.VPE == null) ? 0 : this.VPE.hashCode());
		// Every field in this fold can change through a setter or a public field. An article put
		// in a hash-based set or used as a map key, then changed, will no longer be found under
		// its new hash.
		return result;
	}
	
	@Override
	public boolean equals(final Object obj) {
		// Same reference is equal at once, without any field checks, which also covers fields that
		// would otherwise compare by value.
		if (this == obj) {
			return true;
		}
		// Returning false for null keeps equals from throwing. This follows the equals contract,
		// which requires x.equals(null) to be false.
		if (obj == null) {
			return false;
		}
		// Requires the exact same runtime class, so an instance of a subclass never equals a plain
		// DistribArticle. This keeps the test symmetric even when one side is a subclass.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final DistribArticle other = (DistribArticle) obj;
		// Each field follows the same pattern: both null counts as a match, one null counts as a
		// mismatch, and otherwise the field's own equals decides. The first field that differs
		// returns false, so the order of checks only affects speed, not the result.
		if (this.ARTICLENAME == null) {
			if (other.ARTICLENAME != null) {
				return false;
			}
		} else if (!this.ARTICLENAME.equals(other.ARTICLENAME)) {
			return false;
		}
		if (this.ARTICLENO == null) {
			if (other.ARTICLENO != null) {
				return false;
			}
		} else if (!this.ARTICLENO.equals(other.ARTICLENO)) {
			return false;
		}
		// Double.equals compares the bit patterns of the values. So NaN equals NaN here, while 0.0
		// and -0.0 are unequal, unlike the == operator on primitive doubles.
		if (this.AVAILABLE == null) {
			if (other.AVAILABLE != null) {
				return false;
			}
		} else if (!this.AVAILABLE.equals(other.AVAILABLE)) {
			return false;
		}
		if (this.AVERAGE_PPRICE == null) {
			if (other.AVERAGE_PPRICE != null) {
				return false;
			}
		} else if (!this.AVERAGE_PPRICE.equals(other.AVERAGE_PPRICE)) {
			return false;
		}
		// Long.equals compares values, not references. Two separately boxed Long objects holding 5
		// therefore match, even though == might say they differ.
		if (this.BYID == null) {
			if (other.BYID != null) {
				return false;
			}
		} else if (!this.BYID.equals(other.BYID)) {
			return false;
		}
		if (this.BYNAME == null) {
			if (other.BYNAME != null) {
				return false;
			}
		} else if (!this.BYNAME.equals(other.BYNAME)) {
			return false;
		}
		if (this.CALC_PPRICE == null) {
			if (other.CALC_PPRICE != null) {
				return false;
			}
		} else if (!this.CALC_PPRICE.equals(other.CALC_PPRICE)) {
			return false;
		}
		if (this.CHARGETYPE == null) {
			if (other.CHARGETYPE != null) {
				return false;
			}
		} else if (!this.CHARGETYPE.equals(other.CHARGETYPE)) {
			return false;
		}
		if (this.CHARGE_AMOUNT == null) {
			if (other.CHARGE_AMOUNT != null) {
				return false;
			}
		} else if (!this.CHARGE_AMOUNT.equals(other.CHARGE_AMOUNT)) {
			return false;
		}
		if (this.CHILDCATEGORYID == null) {
			if (other.CHILDCATEGORYID != null) {
				return false;
			}
		} else if (!this.CHILDCATEGORYID.equals(other.CHILDCATEGORYID)) {
			return false;
		}
		// List.equals needs the same size, and element-by-element equality in the same order. The
		// list classes do not have to match, so an ArrayList and a LinkedList with the same values
		// compare equal.
		if (this.COUNTRYIDS == null) {
			if (other.COUNTRYIDS != null) {
				return false;
			}
		} else if (!this.COUNTRYIDS.equals(other.COUNTRYIDS)) {
			return false;
		}
		if (this.DESCRIPTION == null) {
			if (other.DESCRIPTION != null) {
				return false;
			}
		} else if (!this.DESCRIPTION.equals(other.DESCRIPTION)) {
			return false;
		}
		if (this.EAN == null) {
			if (other.EAN != null) {
				return false;
			}
		} else if (!this.EAN.equals(other.EAN)) {
			return false;
		}
		if (this.ENDUSERDESCR == null) {
			if (other.ENDUSERDESCR != null) {
				return false;
			}
		} else if (!this.ENDUSERDESCR.equals(other.ENDUSERDESCR)) {
			return false;
		}
		if (this.FK_DISCOUNT_GROUPID == null) {
			if (other.FK_DISCOUNT_GROUPID != null) {
				return false;
			}
		} else if (!this.FK_DISCOUNT_GROUPID.equals(other.FK_DISCOUNT_GROUPID)) {
			return false;
		}
		if (this.FK_DISTRIBUTORID == null) {
			if (other.FK_DISTRIBUTORID != null) {
				return false;
			}
		} else if (!this.FK_DISTRIBUTORID.equals(other.FK_DISTRIBUTORID)) {
			return false;
		}
		if (this.FK_GROUPID == null) {
			if (other.FK_GROUPID != null) {
				return false;
			}
		} else if (!this.FK_GROUPID.equals(other.FK_GROUPID)) {
			return false;
		}
		if (this.FK_SUMTYPEID == null) {
			if (other.FK_SUMTYPEID != null) {
				return false;
			}
		} else if (!this.FK_SUMTYPEID.equals(other.FK_SUMTYPEID)) {
			return false;
		}
		if (this.FK_UNITID == null) {
			if (other.FK_UNITID != null) {
				return false;
			}
		} else if (!this.FK_UNITID.equals(other.FK_UNITID)) {
			return false;
		}
		if (this.ID == null) {
			if (other.ID != null) {
				return false;
			}
		} else if (!this.ID.equals(other.ID)) {
			return false;
		}
		if (this.IMAGES == null) {
			if (other.IMAGES != null) {
				return false;
			}
		} else if (!this.IMAGES.equals(other.IMAGES)) {
			return false;
		}
		if (this.IMAGES240 == null) {
			if (other.IMAGES240 != null) {
				return false;
			}
		} else if (!this.IMAGES240.equals(other.IMAGES240)) {
			return false;
		}
		// Arrays.equals treats two null arrays as equal and a null array as unequal to an empty
		// one. Otherwise it needs the same length and the same bytes at every index.
		if (!Arrays.equals(this.IMGDATA, other.IMGDATA)) {
			return false;
		}
		if (this.ISACTIVE == null) {
			if (other.ISACTIVE != null) {
				return false;
			}
		} else if (!this.ISACTIVE.equals(other.ISACTIVE)) {
			return false;
		}
		if (this.ISCONSIGNMENT == null) {
			if (other.ISCONSIGNMENT != null) {
				return false;
			}
		} else if (!this.ISCONSIGNMENT.equals(other.ISCONSIGNMENT)) {
			return false;
		}
		if (this.ISCONTENTCARD == null) {
			if (other.ISCONTENTCARD != null) {
				return false;
			}
		} else if (!this.ISCONTENTCARD.equals(other.ISCONTENTCARD)) {
			return false;
		}
		if (this.ISIMEI == null) {
			if (other.ISIMEI != null) {
				return false;
			}
		} else if (!this.ISIMEI.equals(other.ISIMEI)) {
			return false;
		}
		if (this.ISSERIAL == null) {
			if (other.ISSERIAL != null) {
				return false;
			}
		} else if (!this.ISSERIAL.equals(other.ISSERIAL)) {
			return false;
		}
		if (this.ISSTOCKARTICLE == null) {
			if (other.ISSTOCKARTICLE != null) {
				return false;
			}
		} else if (!this.ISSTOCKARTICLE.equals(other.ISSTOCKARTICLE)) {
			return false;
		}
		if (this.LIGHT == null) {
			if (other.LIGHT != null) {
				return false;
			}
		} else if (!this.LIGHT.equals(other.LIGHT)) {
			return false;
		}
		if (this.ORIGINALIMAGES == null) {
			if (other.ORIGINALIMAGES != null) {
				return false;
			}
		} else if (!this.ORIGINALIMAGES.equals(other.ORIGINALIMAGES)) {
			return false;
		}
		if (this.PK_ID == null) {
			if (other.PK_ID != null) {
				return false;
			}
		} else if (!this.PK_ID.equals(other.PK_ID)) {
			return false;
		}
		if (this.PK_PRODUCTID == null) {
			if (other.PK_PRODUCTID != null) {
				return false;
			}
		} else if (!this.PK_PRODUCTID.equals(other.PK_PRODUCTID)) {
			return false;
		}
		if (this.PRICE == null) {
			if (other.PRICE != null) {
				return false;
			}
		} else if (!this.PRICE.equals(other.PRICE)) {
			return false;
		}
		if (this.PRIORITY == null) {
			if (other.PRIORITY != null) {
				return false;
			}
		} else if (!this.PRIORITY.equals(other.PRIORITY)) {
			return false;
		}
		if (this.PRODUCERPARTNO == null) {
			if (other.PRODUCERPARTNO != null) {
				return false;
			}
		} else if (!this.PRODUCERPARTNO.equals(other.PRODUCERPARTNO)) {
			return false;
		}
		if (this.RRP == null) {
			if (other.RRP != null) {
				return false;
			}
		} else if (!this.RRP.equals(other.RRP)) {
			return false;
		}
		if (this.SYSARTICLEID == null) {
			if (other.SYSARTICLEID != null) {
				return false;
			}
		} else if (!this.SYSARTICLEID.equals(other.SYSARTICLEID)) {
			return false;
		}
		if (this.TAXID == null) {
			if (other.TAXID != null) {
				return false;
			}
		} else if (!this.TAXID.equals(other.TAXID)) {
			return false;
		}
		if (this.TAXVALUE == null) {
			if (other.TAXVALUE != null) {
				return false;
			}
		} else if (!this.TAXVALUE.equals(other.TAXVALUE)) {
			return false;
		}
		if (this.UVP == null) {
			if (other.UVP != null) {
				return false;
			}
		} else if (!this.UVP.equals(other.UVP)) {
			return false;
		}
		if (this.VPE == null) {
			if (other.VPE != null) {
				return false;
			}
		} else if (!this.VPE.equals(other.VPE)) {
			return false;
		}
		// Getting here means all 42 compared fields match. The two lists, keywords and the
		// instruction texts may still differ between the two objects.
		return true;
	}
}
