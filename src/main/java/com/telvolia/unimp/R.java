package com.telvolia.unimp;

public final class R
{
    private R()
    {
    }

    public static final class color
    {
        public static final int colorAccent=0x7f060067;
        public static final int colorBl=0x7f060068;
        public static final int colorPrimary=0x7f060069;
        public static final int colorPrimaryDark=0x7f06006a;

        private color()
        {
        }
    }

    public static final class drawable
    {
        public static final int ic_launcher_background=0x7f080307;

        private drawable()
        {
        }
    }

    public static final class id
    {
        public static final int button1=0x7f090130;
        public static final int button2=0x7f090131;
        public static final int button3=0x7f090132;
        public static final int button4=0x7f090133;
        public static final int button5=0x7f090134;
        public static final int button6=0x7f090135;
        public static final int button7=0x7f090136;
        public static final int button8=0x7f090137;
        public static final int cancel_button=0x7f090146;
        public static final int ok_button=0x7f0905be;

        private id()
        {
        }
    }

    public static final class layout
    {
        public static final int dialoglayout=0x7f0c011e;
        public static final int main=0x7f0c01ce;

        private layout()
        {
        }
    }

    public static final class mipmap
    {
        public static final int icon=0x7f0f0010;

        private mipmap()
        {
        }
    }

    public static final class string
    {
        public static final int app_name=0x7f120067;

        private string()
        {
        }
    }

    public static final class style
    {
        public static final int AppTheme=0x7f13000e;
        public static final int ProjectDialogTheme=0x7f130165;

        private style()
        {
        }
    }
}
