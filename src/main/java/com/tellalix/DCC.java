/*
 * Mutable holder for a converted amount and the figures behind it. Amounts, fee, tip, commission,
 * currency code, exchange rate and margin rate are all kept as strings exactly as set, with no
 * parsing or checking. Two unit fields give the unit of the amount and of the commission; each
 * starts as Minor and changes only through its own setter.
 */
package com.tellalix;

/**
 * Dynamic currency conversion: the amount in the cardholder's currency and the rates that gave it.
 */
public class DCC {

	private String m_amount;
	private String m_amountOther;
	private String m_amountOtherTransactionFee;
	private String m_amountTip;
	/**
	 * Starts as Minor, so getAmountUnit returns Minor until setAmountUnit is called.
	 */
	private AmountUnit m_amountUnit = AmountUnit.Minor;
	private String m_commissionAmount;
	/**
	 * The commission has its own unit, also starting as Minor, so changing the amount unit leaves
	 * this one unchanged.
	 */
	private AmountUnit m_commissionAmountUnit = AmountUnit.Minor;
	private String m_currencyCode;
	private String m_exchangeRate;
	private String m_marginRate;

	public String getAmount() {
		return m_amount;
	}

	public String getAmountOther() {
		return m_amountOther;
	}

	public String getAmountOtherTransactionFee() {
		return m_amountOtherTransactionFee;
	}

	public String getAmountTip() {
		return m_amountTip;
	}

	public AmountUnit getAmountUnit() {
		return m_amountUnit;
	}

	public String getCommissionAmount() {
		return m_commissionAmount;
	}

	public AmountUnit getCommisssionAmountUnit() {
		return m_commissionAmountUnit;
	}

	public String getCurrencyCode() {
		return m_currencyCode;
	}

	public String getExchangeRate() {
		return m_exchangeRate;
	}

	public String getMarginRate() {
		return m_marginRate;
	}

	public void setAmount(String amount) {
		m_amount = amount;
	}

	public void setAmountOther(String amountOther) {
		m_amountOther = amountOther;
	}

	public void setAmountOtherTransactionFee(String amountOtherTransactionFee) {
		m_amountOtherTransactionFee = amountOtherTransactionFee;
	}

	public void setAmountTip(String amountTip) {
		m_amountTip = amountTip;
	}

	public void setAmountUnit(AmountUnit amountUnit) {
		m_amountUnit = amountUnit;
	}

	public void setCommissionAmount(String commissionAmount) {
		m_commissionAmount = commissionAmount;
	}

	public void setCommissionAmountUnit(AmountUnit commissionAmountUnit) {
		m_commissionAmountUnit = commissionAmountUnit;
	}

	public void setCurrencyCode(String currencyCode) {
		m_currencyCode = currencyCode;
	}

	public void setExchangeRate(String exchangeRate) {
		m_exchangeRate = exchangeRate;
	}

	public void setMarginRate(String marginRate) {
		m_marginRate = marginRate;
	}
}
