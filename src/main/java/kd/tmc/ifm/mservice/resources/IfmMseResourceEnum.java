/*
 * Holds the localized message texts for writing invoice registrations back to payment transaction
 * bills. Each constant wraps a default Chinese text and a resource ID in a bridge tied to the
 * tmc-ifm-mservice resource group, and callers fetch the localized text, filling placeholders when
 * needed.
 */
package kd.tmc.ifm.mservice.resources;

import kd.tmc.fbp.common.enums.MultiLangEnumBridge;

/**
 * 多语言资源枚举
 *
 */
public enum IfmMseResourceEnum {

	/* 开票登记回写付款交易处理单 */

	TranBillCdmWritebackService_0(new LangBridge("允许操作“开票登记”的“付款交易处理单”应满足以下条件：单据状态为“已审核”，且交易类型为“内部代付”。", "TranBillCdmWritebackService_0")),

	TranBillCdmWritebackService_1(new LangBridge("付款交易处理单的“付款状态”为“%1$s”，不允许更新付款状态。", "TranBillCdmWritebackService_1")),

	TranBillCdmWritebackService_2(new LangBridge("“结算方式”的类别为“银行承兑汇票/商业承兑汇票”，才允许操作“开票登记”。", "TranBillCdmWritebackService_2")),

	TranBillCdmWritebackService_3(new LangBridge("付款交易处理单已手工确认付款，不允许关联开票登记。", "TranBillCdmWritebackService_3")),

	TranBillCdmWritebackService_4(new LangBridge("开票登记反写付款状态标识为“%s”，只支持A/B/D（A-待付款/B-付款处理中/D-已付款），请检查。", "TranBillCdmWritebackService_4")),

	/**
	 * Takes two positional arguments: the payment bill first, then the linked registration.
	 */
	TranBillCdmWritebackService_5(new LangBridge("付款交易处理单“%1$s”已关联开票登记单“%2$s”，请检查。", "TranBillCdmWritebackService_5")),

	TranBillCdmWritebackService_6(new LangBridge("付款交易处理单（ID：%1$s）不存在，请检查。", "TranBillCdmWritebackService_6")),

	TranBillCdmWritebackService_7(new LangBridge("付款交易处理单互斥锁获取失败，请稍后重试。", "TranBillCdmWritebackService_7")),

    ;
	private LangBridge bridge;

	IfmMseResourceEnum(LangBridge bridge) {
		this.bridge = bridge;
	}

	public String loadKDString() {
		return bridge.loadKDString();
	}

	/**
	 * The localized pattern goes through String.format, so a placeholder with no matching argument
	 * throws, while extra arguments are ignored.
	 */
	public String loadKDString(Object... args) {
		return String.format(bridge.loadKDString(), args);
	}


	private static class LangBridge extends MultiLangEnumBridge {
		/**
		 * 本地多语言标识
		 */
		private static final String TMC_IFM_MSERVICE = "tmc-ifm-mservice";

		public LangBridge(String description, String resourceID) {
			// All constants share one resource group key.
			super(description, resourceID, TMC_IFM_MSERVICE);
		}
	}

}
