// Stand-in for RongCloud's IM SDK (io.rong.imlib.model.InitOption): written from the app's callers.
package io.rong.imlib.model;

public class InitOption {
    public enum AreaCode { BJ, SG }

    private AreaCode areaCode = AreaCode.BJ;

    public AreaCode getAreaCode() { return areaCode; }

    public static class Builder {
        private AreaCode areaCode = AreaCode.BJ;

        public Builder setAreaCode(AreaCode areaCode) {
            this.areaCode = areaCode;
            return this;
        }

        public InitOption build() {
            InitOption option = new InitOption();
            option.areaCode = areaCode;
            return option;
        }
    }
}
