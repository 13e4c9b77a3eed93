/*
 * Declares log reasons for the code-batch module. Each constant pairs a numeric reason with a text
 * template whose indexed placeholders {0} to {3} stand for the values in the order listed.
 */
package com.fenlerel.mwsp.common.log;

import com.mumu.webbase.common.log.LogCommonReasons;

/**
 * 服务平台输出到系统表的一些日志 这里会按照模块进行存储
 */
public interface mwssLogReasons extends LogCommonReasons {
    /**
     * 码段
     */
    @LogDesc(desc = " 一物一码日志")
    public static enum CodeLogEnum implements ILogReason{

        @ReasonDesc("生成码段") create_code_batch(1, "创建人员={0}|创建人员名称={1}|创建的大小={2}|生成的批号={3}"),
        @ReasonDesc("上传码段") upload_code_batch(2, "上传人员Id={0}|上传人员名称={1}|上传的文件={2}|生成的批号={3}")

        ;
        /**
         * Public final fields, readable directly as well as through the getters below.
         */
        public final int   reason;
        public final String reasonText;
        private CodeLogEnum(int reason,String reasonText){
            this.reason=reason;
            this.reasonText = reasonText;
        }

        @Override
        public int getReason() {
            return reason;
        }

        @Override
        public String getReasonText() {
            return reasonText;
        }

    }
}
