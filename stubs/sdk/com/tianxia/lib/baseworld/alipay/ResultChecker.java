/*
 * Stand-in for the Alipay library's ResultChecker (billing, not rebuilt): with no key there is no
 * signature to verify, so checkSign only tells a result string without a status apart.
 */
package com.tianxia.lib.baseworld.alipay;

public class ResultChecker {

	private final String content;

	public ResultChecker(String content) {
		this.content = content;
	}

	/** 0 结果串无效，1 验签失败（这里没有密钥，不会出现），2 通过 */
	public int checkSign() {
		if (content == null || content.indexOf("resultStatus={") < 0) {
			return 0;
		}
		return 2;
	}
}
