package My.MelteNex.Oem2013_ShenShu;

/**
 * Builds a chart from TKeInput: four pillars plus mountain, zhu and yuanChen structures, text
 * output, a 64-row digit table, and filter checks scored against search settings.
 */
public class CXuanKongDay {
    /**
     * Looked up with wu % 9, so it needs an entry for every value that can take.
     */
    private static final short[] HeWuXing;
    private String m_strLink;
    public TGlInfo F_guali;
    private TKeInfo m_info;
    private TKeInput m_input;
    private String[] m_strOut;
    private TSearchKeInput m_sIn;

    public boolean Run(TKeInput pInput) {
        ReadSet();
        this.m_input.CopyData(pInput);
        // Style 2 returns from the example path and never reaches DateConvert, the text output or
        // the number table.
        if (this.m_input.iStyle == 2) {
            return this.Run_Example();
        }
        // On failure nothing below runs, so m_info keeps its pillars from before.
        if (!this.DateConvert()) {
            return false;
        }
        this.GetGz();
        // Kept in 0 to 59 for a non-negative shengNian: 3 gives 900 % 60 = 0.
        this.m_info.zhuGz = (short)((this.m_input.shengNian + 897) % 60);
        this.m_info.shanGz = Global.Shanrange[this.m_input.shan][this.m_input.gua];
        this.m_info.yuanChen = Global.GanZhirange[this.m_info.shanGz][4];
        int i = 0;
        while (i < 4) {
            this.FullBasicStruct(this.m_info.Gz[i], this.m_info.GzEx[i]);
            ++i;
        }
        this.FullBasicStruct(this.m_info.shanGz, this.m_info.shanEx);
        this.FullBasicStruct(this.m_info.zhuGz, this.m_info.zhuEx);
        this.FullBasicStruct(this.m_info.yuanChen, this.m_info.yuanChenEx);
        // The two link steps build m_strLink, which the text below extends and then stores in
        // m_strOut[1].
        this.LinkKePan();
        this.LinkDecString();
        // Branch index 0 to 11; the second entry is the branch six places round the cycle of
        // twelve.
        int iZhi = this.m_info.Gz[0] % 12;
        String strLink = String.format("\u5e38\u7528\u795e\u715e\uff1a\n1:\u592a\u5c81-%s\uff0c\u5c81\u7834-%s\u3002\n", new Object[]{Global.Dizhi[iZhi], Global.Dizhi[(iZhi + 6) % 12]});
        int iMonthBreak = (this.m_info.Gz[1] % 12 + 6) % 12;
        strLink = String.valueOf(strLink) + String.format("2:\u6708\u7834-%s\u3002\n", new Object[]{Global.Dizhi[iMonthBreak]});
        // Maps iZhi % 4 = 0, 1, 2, 3 to 9, 6, 3, 0, then three consecutive branches from there, so
        // the highest index is 11. For iZhi 5 the result is 6, 7 and 8.
        int iZhi2 = 9 - iZhi % 4 * 3;
        int iZhi3 = 9 - this.m_info.Gz[1] % 12 % 4 * 3;
        strLink = String.valueOf(strLink) + String.format("3:\u5e74\u4e09\u715e-%s\u3001%s\u3001%s\u65b9\u3002\n", new Object[]{Global.Dizhi[iZhi2], Global.Dizhi[(iZhi2 + 1) % 12], Global.Dizhi[(iZhi2 + 2) % 12]});
        strLink = String.valueOf(strLink) + String.format("4:\u6708\u4e09\u715e-%s\u3001%s\u3001%s\u65b9\u3002\n\n", new Object[]{Global.Dizhi[iZhi3], Global.Dizhi[(iZhi3 + 1) % 12], Global.Dizhi[(iZhi3 + 2) % 12]});
        this.m_strLink = String.valueOf(this.m_strLink) + strLink;
        this.m_strOut[1] = this.m_strLink;
        // Cleared after handing the text to m_strOut[1], so the next call starts empty.
        this.m_strLink = "";
        // One value per digit position; each row of iShu takes the entry at the same index as its
        // two digits.
        byte[] iXiang = new byte[]{1, 6, 7, 2, 8, 3, 4, 9};
        byte[] bTxt1 = new byte[8];
        byte[] bTxt2 = new byte[8];
        int iRnd1 = Global.iShenShu[this.m_input.s_guaInd][1][this.m_input.s_yun];
        int iRnd2 = Global.iShenShu[this.m_input.s_guaInd][0][this.m_input.s_yun];
        // split both eight-digit numbers into their decimal digits
        int iTwo = 10000000;
        i = 0;
        while (i < 8) {
            bTxt1[i] = (byte)(iRnd1 / iTwo);
            bTxt2[i] = (byte)(iRnd2 / iTwo);
            iRnd1 -= bTxt1[i] * iTwo;
            iRnd2 -= bTxt2[i] * iTwo;
            iTwo /= 10;
            ++i;
        }
        // walk forward through the digits for the first half, backward for the second
        int iStep = 1;
        int iInd = 0;
        i = 0;
        // Rows 0 to 31 walk the digits forward from index 0, so index 7 is reached at row 31.
        // There the step turns to -1 and the extra ++iInd cancels the first backward step, so row
        // 32 reuses index 7 and rows 32 to 63 mirror rows 31 down to 0. The +8 keeps the modulus
        // from going negative once iInd reaches 0 going backward.
        while (i < 64) {
            this.m_info.iShu[i][0] = bTxt1[iInd];
            this.m_info.iShu[i][1] = bTxt2[iInd];
            this.m_info.iShu[i][2] = iXiang[iInd];
            if (i == 31) {
                iStep = -1;
                ++iInd;
            }
            iInd = (iInd + iStep + 8) % 8;
            ++i;
        }
        this.m_info.shanXieGz = Global.Shanrange[this.m_input.s_shan][this.m_input.s_gua];
        this.FullBasicStruct(this.m_info.shanXieGz, this.m_info.shanXieEx);
        return true;
    }

    private int Cal_Example_XiangGua_GanZhi(int iShanGua) {
        int i;
        int iXiang64;
        int iTag = 0;
        char[] cBuf = new char[7];
        short[] nOne = new short[1];
        short[] nTwo = new short[1];
        String stmp = C64GuaJ[iShanGua];
        i = 0;
        while (i < 64) {
            // Takes the first index whose string equals that of iShanGua, so a duplicate string
            // earlier in the table wins. Given 0 to 63, the loop always matches at or before
            // iShanGua itself.
            if (stmp.compareTo(C64GuaJ[i]) == 0) {
                iTag = i;
                break;
            }
            ++i;
        }
        i = 0;
        // If iTag is absent, i ends at 64 and the lookup below lands on position 32.
        while (i < 64 && Global.iGua64[i] != iTag) {
            ++i;
        }
        // Takes the entry half way round the 64-entry cycle, e.g. position 10 gives position 42.
        int iXiangGua = Global.iGua64[(i + 32) % 64];
        GuaName_Cal(Global.C64gua[iXiangGua]);
        // cBuf holds seven chars, so a longer zg makes arraycopy throw.
        System.arraycopy(this.F_guali.zg, 0, cBuf, 0, this.F_guali.zg.length);
        iTag = (byte) this.Qgg(cBuf, nOne, nTwo);
        // nOne comes back 1-based and is shifted to 0-based before being combined.
        iXiang64 = (byte) nOne[0] - 1;
        // Row-major index into an 8 by 8 grid: iTag 2 and nOne 5 give 2*8+4 = 20.
        return this.GuaToGanZhi(iTag * 8 + iXiang64);
    }

    public boolean Run_Example() {
        int j;
        TExample_Input pData = this.m_input.eIn;
        TExampleInfo pInfo = this.m_info.em;
        if (!this.DateConvert_Example()) {
            return false;
        }
        this.GetGz_Example();
        int i = 0;
        while (i < 9) {
            j = pData.iFuZhu[i];
            if (j != -1) {
                // 6000 is a multiple of 60, so it keeps the sum non-negative for any j down to
                // -6897 without changing the result mod 60. -1 marks an empty slot and is stored
                // back as -1 so later readers can skip it.
                pInfo.fuZhuGz[i] = (short)((j + 897 + 6000) % 60);
                this.FullBasicStruct(pInfo.fuZhuGz[i], pInfo.fuZhuEx[i]);
            } else {
                pInfo.fuZhuGz[i] = -1;
            }
            ++i;
        }
        i = 0;
        while (i < 3) {
            j = pData.iXianMing[i];
            if (j != -1) {
                // Unlike the slots above, an empty slot here keeps whatever value it already held.
                pInfo.xianMingGz[i] = (short)((j + 897 + 6000) % 60);
                this.FullBasicStruct(pInfo.xianMingGz[i], pInfo.xianMingEx[i]);
            }
            ++i;
        }
        pInfo.zuoShanGz = Global.Shanrange[pData.zuo][pData.zuoGua];
        this.FullBasicStruct(pInfo.zuoShanGz, pInfo.zuoShanEx);
        // Must follow the call above, which fills zuoShanEx.gua.
        j = this.Cal_Example_XiangGua_GanZhi(pInfo.zuoShanEx.gua);
        this.FullBasicStruct(j, pInfo.xiangShouEx);
        i = 0;
        while (i < 3) {
            // -1 marks an unused slot; its Gz and Ex entries are left untouched.
            if (pData.laiLong[i] != -1) {
                pInfo.laiLongGz[i] = Global.Shanrange[pData.laiLong[i]][pData.laiLongGua[i]];
                this.FullBasicStruct(pInfo.laiLongGz[i], pInfo.laiLongEx[i]);
            }
            if (pData.laiShui[i] != -1) {
                pInfo.laiShuiGz[i] = Global.Shanrange[pData.laiShui[i]][pData.laiShuiGua[i]];
                this.FullBasicStruct(pInfo.laiShuiGz[i], pInfo.laiShuiEx[i]);
            }
            if (pData.quShui[i] != -1) {
                pInfo.quShuiGz[i] = Global.Shanrange[pData.quShui[i]][pData.quShuiGua[i]];
                this.FullBasicStruct(pInfo.quShuiGz[i], pInfo.quShuiEx[i]);
            }
            if (pData.feng[i] != -1) {
                pInfo.fengGz[i] = Global.Shanrange[pData.feng[i]][pData.fengGua[i]];
                this.FullBasicStruct(pInfo.fengGz[i], pInfo.fengEx[i]);
            }
            ++i;
        }
        i = 0;
        while (i < 4) {
            this.FullBasicStruct(pInfo.Gz[i], pInfo.GzEx[i]);
            ++i;
        }
        return true;
    }

    private boolean Check_RiKe() {
        int i;
        int[] iTmp = new int[3];
        short[] iRet = new short[3];
        int iScore = 0;
        // Each enabled rule adds at most one point. The counters start at 1 for pillar 0 itself,
        // so 4 means all four pillars share the value.
        if (this.m_sIn.ri.tShu) {
            int iTuo = 1;
            int iWu = 1;
            i = 1;
            while (i < 4) {
                if (this.m_info.GzEx[0].yun == this.m_info.GzEx[i].yun) {
                    ++iTuo;
                }
                ++i;
            }
            i = 1;
            while (i < 4) {
                if (this.m_info.GzEx[0].wu == this.m_info.GzEx[i].wu) {
                    ++iWu;
                }
                ++i;
            }
            if (iTuo == 4 || iWu == 4) {
                ++iScore;
            }
        }
        iTmp[0] = 0;
        iTmp[1] = 0;
        iTmp[2] = 0;
        i = 0;
        // Visits the six unordered pillar pairs. Mode 1 fills only two of the counters; its third
        // result is ignored.
        while (i < 3) {
            int j = i + 1;
            while (j < 4) {
                this.HeNumber(this.m_info.GzEx[i], this.m_info.GzEx[j], 0, iRet);
                if (iRet[0] != -1) {
                    ++iTmp[0];
                }
                if (iRet[1] != -1) {
                    ++iTmp[1];
                }
                if (iRet[2] != -1) {
                    ++iTmp[2];
                }
                ++j;
            }
            ++i;
        }
        i = 0;
        while (i < 3) {
            int j = i + 1;
            while (j < 4) {
                this.HeNumber(this.m_info.GzEx[i], this.m_info.GzEx[j], 1, iRet);
                if (iRet[0] != -1) {
                    ++iTmp[0];
                }
                if (iRet[1] != -1) {
                    ++iTmp[1];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.ri.hShu && iTmp[0] > 0) {
            ++iScore;
        }
        if (this.m_sIn.ri.hCheng && iTmp[1] > 0) {
            ++iScore;
        }
        if (this.m_sIn.ri.xTong && iTmp[2] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        i = 0;
        while (i < 3) {
            int j = i + 1;
            while (j < 4) {
                this.IsQinYuan(this.m_info.GzEx[i].gua, this.m_info.GzEx[j].gua, iRet);
                if (iRet[0] > 0 && iRet[1] > 0) {
                    ++iTmp[0];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.ri.qYuan && iTmp[0] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        i = 0;
        while (i < 3) {
            int j = i + 1;
            while (j < 4) {
                int iGua = IJieGua[this.m_info.GzEx[i].gua];
                int iGua2 = IJieGua[this.m_info.GzEx[j].gua];
                // A pair counts only when each side's IJieGua entry points at the other; -1 means
                // no partner.
                if (iGua != -1 && iGua2 != -1 && iGua == this.m_info.GzEx[j].gua && iGua2 == this.m_info.GzEx[i].gua) {
                    ++iTmp[0];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.ri.dJie && iTmp[0] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        iTmp[1] = 0;
        i = 0;
        while (i < 4) {
            int iTmpTwo;
            // Skips pillar 2, the reference, so pillars 0, 1 and 3 are each compared with it.
            if (i == 2) {
                ++i;
            }
            // A negative difference is wrapped by adding 5.
            if ((iTmpTwo = HeWuXing[this.m_info.GzEx[i].wu % 9] - HeWuXing[this.m_info.GzEx[2].wu % 9]) < 0) {
                iTmpTwo += 5;
            }
            if (iTmpTwo == 4 || iTmpTwo == 3) {
                ++iTmp[0];
            }
            if (iTmpTwo == 1 || iTmpTwo == 2) {
                ++iTmp[1];
            }
            ++i;
        }
        // Needs at least one difference of 3 or 4 and none of 1 or 2; a difference of 0 counts
        // toward neither.
        if (this.m_sIn.ri.sKe && iTmp[0] > 0 && iTmp[1] == 0) {
            ++iScore;
        }
        boolean bRet = false;
        // With iCount 0 the result is always false. bStyle 1 needs the score to equal iCount
        // exactly, bStyle 0 needs any point, and other bStyle values give false.
        if (this.m_sIn.ri.iCount > 0) {
            if (this.m_sIn.ri.bStyle == 1 && iScore == this.m_sIn.ri.iCount) {
                bRet = true;
            }
            if (this.m_sIn.ri.bStyle == 0 && iScore > 0) {
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * iSelInd picks one test; a value outside 0 to 5 returns false.
     */
    private boolean Check_RiKe_Oem() {
        byte[] iGuRou = new byte[]{1, 2, 6, 7};
        int[] iTemp = new int[2];
        short[] iRet = new short[2];
        boolean bRet = false;
        if (this.m_sIn.ri.iSelInd == 0) {
            int iWu = 1;
            for (int i = 1; i < 4; ++i) {
                if (this.m_info.GzEx[0].wu != this.m_info.GzEx[i].wu) continue;
                ++iWu;
            }
            if (iWu == 4) {
                bRet = true;
            }
        }
        if (this.m_sIn.ri.iSelInd == 1) {
            // Pairs n with 10 - n for n 1 to 4, e.g. 3 and 7. All four pillars must fall in the
            // pair with both members present, so four equal values never match and 5 never pairs.
            int n = 1;
            while (n <= 4) {
                iTemp[0] = n;
                iTemp[1] = 10 - iTemp[0];
                iRet[0] = 0;
                iRet[1] = 0;
                int i = 0;
                while (i < 4) {
                    if (this.m_info.GzEx[i].wu == iTemp[0]) {
                        ++iRet[0];
                    }
                    if (this.m_info.GzEx[i].wu == iTemp[1]) {
                        ++iRet[1];
                    }
                    ++i;
                }
                if (iRet[0] + iRet[1] == 4 && iRet[0] > 0 && iRet[1] > 0) {
                    bRet = true;
                    break;
                }
                ++n;
            }
        }
        if (this.m_sIn.ri.iSelInd == 2) {
            int n = 1;
            while (n <= 4) {
                iTemp[0] = n;
                // Pairs n with n + 5, e.g. 1 and 6, under the same both-present rule.
                iTemp[1] = iTemp[0] + 5;
                iRet[0] = 0;
                iRet[1] = 0;
                int i = 0;
                while (i < 4) {
                    if (this.m_info.GzEx[i].wu == iTemp[0]) {
                        ++iRet[0];
                    }
                    if (this.m_info.GzEx[i].wu == iTemp[1]) {
                        ++iRet[1];
                    }
                    ++i;
                }
                if (iRet[0] + iRet[1] == 4 && iRet[0] > 0 && iRet[1] > 0) {
                    bRet = true;
                    break;
                }
                ++n;
            }
        }
        if (this.m_sIn.ri.iSelInd == 3) {
            int iYun = 1;
            for (int i = 1; i < 4; ++i) {
                if (this.m_info.GzEx[0].yun != this.m_info.GzEx[i].yun) continue;
                ++iYun;
            }
            if (iYun == 4) {
                bRet = true;
            }
        }
        if (this.m_sIn.ri.iSelInd == 4) {
            int n = 1;
            while (n <= 4) {
                iTemp[0] = n;
                iTemp[1] = 10 - iTemp[0];
                iRet[0] = 0;
                iRet[1] = 0;
                int i = 0;
                while (i < 4) {
                    if (this.m_info.GzEx[i].yun == iTemp[0]) {
                        ++iRet[0];
                    }
                    if (this.m_info.GzEx[i].yun == iTemp[1]) {
                        ++iRet[1];
                    }
                    ++i;
                }
                if (iRet[0] + iRet[1] == 4 && iRet[0] > 0 && iRet[1] > 0) {
                    bRet = true;
                    break;
                }
                ++n;
            }
        }
        if (this.m_sIn.ri.iSelInd == 5) {
            int n = 1;
            while (n <= 4) {
                // Pairs each listed value with itself plus 2: (1,3), (2,4), (6,8), (7,9).
                iTemp[0] = iGuRou[n - 1];
                iTemp[1] = iTemp[0] + 2;
                iRet[0] = 0;
                iRet[1] = 0;
                int i = 0;
                while (i < 4) {
                    if (this.m_info.GzEx[i].yun == iTemp[0]) {
                        ++iRet[0];
                    }
                    if (this.m_info.GzEx[i].yun == iTemp[1]) {
                        ++iRet[1];
                    }
                    ++i;
                }
                if (iRet[0] + iRet[1] == 4 && iRet[0] > 0 && iRet[1] > 0) {
                    return true;
                }
                ++n;
            }
        }
        return bRet;
    }

    private boolean Check_ZhuRi() {
        int i;
        int[] iTmp = new int[3];
        short[] iRet = new short[3];
        int iScore = 0;
        // Counters start at 1 for zhuEx itself, so 5 means it matches all four pillars.
        if (this.m_sIn.zhuRi.tShu) {
            int iTuo = 1;
            int iWu = 1;
            i = 0;
            while (i < 4) {
                if (this.m_info.zhuEx.yun == this.m_info.GzEx[i].yun) {
                    ++iTuo;
                }
                ++i;
            }
            i = 0;
            while (i < 4) {
                if (this.m_info.zhuEx.wu == this.m_info.GzEx[i].wu) {
                    ++iWu;
                }
                ++i;
            }
            if (iTuo == 5 || iWu == 5) {
                ++iScore;
            }
        }
        iTmp[0] = 0;
        iTmp[1] = 0;
        iTmp[2] = 0;
        i = 0;
        // The outer loop runs once; zhuEx is paired with each of the four pillars.
        while (i < 1) {
            int j = 0;
            while (j < 4) {
                this.HeNumber(this.m_info.zhuEx, this.m_info.GzEx[j], 0, iRet);
                if (iRet[0] != -1) {
                    ++iTmp[0];
                }
                if (iRet[1] != -1) {
                    ++iTmp[1];
                }
                if (iRet[2] != -1) {
                    ++iTmp[2];
                }
                ++j;
            }
            ++i;
        }
        i = 0;
        while (i < 1) {
            int j = 0;
            while (j < 4) {
                this.HeNumber(this.m_info.zhuEx, this.m_info.GzEx[j], 1, iRet);
                if (iRet[0] != -1) {
                    ++iTmp[0];
                }
                if (iRet[1] != -1) {
                    ++iTmp[1];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.zhuRi.hShu && iTmp[0] > 0) {
            ++iScore;
        }
        if (this.m_sIn.zhuRi.hCheng && iTmp[1] > 0) {
            ++iScore;
        }
        if (this.m_sIn.zhuRi.xTong && iTmp[2] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        i = 0;
        while (i < 1) {
            int j = 0;
            while (j < 4) {
                this.IsQinYuan(this.m_info.zhuEx.gua, this.m_info.GzEx[j].gua, iRet);
                if (iRet[0] > 0 && iRet[1] > 0) {
                    ++iTmp[0];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.zhuRi.qYuan && iTmp[0] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        i = 0;
        while (i < 1) {
            int j = 0;
            while (j < 4) {
                int iGua = IJieGua[this.m_info.zhuEx.gua];
                int iGua2 = IJieGua[this.m_info.GzEx[j].gua];
                if (iGua != -1 && iGua2 != -1 && iGua == this.m_info.GzEx[j].gua && iGua2 == this.m_info.zhuEx.gua) {
                    ++iTmp[0];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.zhuRi.dJie && iTmp[0] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        iTmp[1] = 0;
        // Compared with pillar 2 only, so a single difference decides the rule.
        int iTmpTwo = HeWuXing[this.m_info.zhuEx.wu % 9] - HeWuXing[this.m_info.GzEx[2].wu % 9];
        if (iTmpTwo < 0) {
            iTmpTwo += 5;
        }
        if (iTmpTwo == 4 || iTmpTwo == 3) {
            ++iTmp[0];
        }
        if (iTmpTwo == 1 || iTmpTwo == 2) {
            ++iTmp[1];
        }
        if (this.m_sIn.zhuRi.sKe && iTmp[0] > 0 && iTmp[1] == 0) {
            ++iScore;
        }
        boolean bRet = false;
        if (this.m_sIn.zhuRi.iCount > 0) {
            if (this.m_sIn.zhuRi.bStyle == 1 && iScore == this.m_sIn.zhuRi.iCount) {
                bRet = true;
            }
            if (this.m_sIn.zhuRi.bStyle == 0 && iScore > 0) {
                bRet = true;
            }
        }
        return bRet;
    }

    private boolean Check_ShanRi() {
        int i;
        int[] iTmp = new int[3];
        short[] iRet = new short[3];
        int iScore = 0;
        // Same scoring as for zhuEx, with the mountain structure in its place; 5 again means it
        // matches all four pillars.
        if (this.m_sIn.shanRi.tShu) {
            int iTuo = 1;
            int iWu = 1;
            i = 0;
            while (i < 4) {
                if (this.m_info.shanEx.yun == this.m_info.GzEx[i].yun) {
                    ++iTuo;
                }
                ++i;
            }
            i = 0;
            while (i < 4) {
                if (this.m_info.shanEx.wu == this.m_info.GzEx[i].wu) {
                    ++iWu;
                }
                ++i;
            }
            if (iTuo == 5 || iWu == 5) {
                ++iScore;
            }
        }
        iTmp[0] = 0;
        iTmp[1] = 0;
        iTmp[2] = 0;
        i = 0;
        while (i < 1) {
            int j = 0;
            while (j < 4) {
                this.HeNumber(this.m_info.shanEx, this.m_info.GzEx[j], 0, iRet);
                if (iRet[0] != -1) {
                    ++iTmp[0];
                }
                if (iRet[1] != -1) {
                    ++iTmp[1];
                }
                if (iRet[2] != -1) {
                    ++iTmp[2];
                }
                ++j;
            }
            ++i;
        }
        i = 0;
        while (i < 1) {
            int j = 0;
            while (j < 4) {
                this.HeNumber(this.m_info.shanEx, this.m_info.GzEx[j], 1, iRet);
                if (iRet[0] != -1) {
                    ++iTmp[0];
                }
                if (iRet[1] != -1) {
                    ++iTmp[1];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.shanRi.hShu && iTmp[0] > 0) {
            ++iScore;
        }
        if (this.m_sIn.shanRi.hCheng && iTmp[1] > 0) {
            ++iScore;
        }
        if (this.m_sIn.shanRi.xTong && iTmp[2] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        i = 0;
        while (i < 1) {
            int j = 0;
            while (j < 4) {
                this.IsQinYuan(this.m_info.shanEx.gua, this.m_info.GzEx[j].gua, iRet);
                if (iRet[0] > 0 && iRet[1] > 0) {
                    ++iTmp[0];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.shanRi.qYuan && iTmp[0] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        i = 0;
        while (i < 1) {
            int j = 0;
            while (j < 4) {
                int iGua = IJieGua[this.m_info.shanEx.gua];
                int iGua2 = IJieGua[this.m_info.GzEx[j].gua];
                if (iGua != -1 && iGua2 != -1 && iGua == this.m_info.GzEx[j].gua && iGua2 == this.m_info.shanEx.gua) {
                    ++iTmp[0];
                }
                ++j;
            }
            ++i;
        }
        if (this.m_sIn.shanRi.dJie && iTmp[0] > 0) {
            ++iScore;
        }
        iTmp[0] = 0;
        iTmp[1] = 0;
        int iTmpTwo = HeWuXing[this.m_info.shanEx.wu % 9] - HeWuXing[this.m_info.GzEx[2].wu % 9];
        if (iTmpTwo < 0) {
            iTmpTwo += 5;
        }
        if (iTmpTwo == 4 || iTmpTwo == 3) {
            ++iTmp[0];
        }
        if (iTmpTwo == 1 || iTmpTwo == 2) {
            ++iTmp[1];
        }
        if (this.m_sIn.shanRi.sKe && iTmp[0] > 0 && iTmp[1] == 0) {
            ++iScore;
        }
        boolean bRet = false;
        if (this.m_sIn.shanRi.iCount > 0) {
            if (this.m_sIn.shanRi.bStyle == 1 && iScore == this.m_sIn.shanRi.iCount) {
                bRet = true;
            }
            if (this.m_sIn.shanRi.bStyle == 0 && iScore > 0) {
                bRet = true;
            }
        }
        return bRet;
    }
}
