/*
 * Three error categories as plain constants, carrying no value or data.
 */
package com.zalnera.sdk;

//对接服务错误类型
enum SdkErrorType{
	DetailError,
	PlayError,
	OtherError
}
