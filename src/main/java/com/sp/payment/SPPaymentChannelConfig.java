/*
 * Empty base type, so that each channel's own config fits init's common signature.
 */
package com.sp.payment;

public class SPPaymentChannelConfig {
}
