package app.home.components

/**
 * 脉象类型: one constant per home background and Lottie animation (getPulseBackgroundRes,
 * getPulseRawRes). Records name the same types by pulse, as the companion's names give them.
 */
enum class PulseType {
    NON, PING, FU, LAO, SHI, JIN, RUANRUO_WU, KUANXUDA_SAN, SHU, SHUDONG_LI, DOUDONG_SI_JIANG, JINNIAN_BA, HUA;

    companion object {
        val NONE = NON
        val PING_MAI = LAO
        val RUO_CHI_MAI = PING
        val XUAN_JIE_MAI = FU
        val CHI_MAI = SHI
        val XI_RUO_MAI = JIN
        val HUA_SHU_MAI = RUANRUO_WU
        val XUAN_HUA_MAI = KUANXUDA_SAN
        val XI_SHU_MAI = SHU
        val HONG_SHU_MAI = SHUDONG_LI
        val SHU_MAI = DOUDONG_SI_JIANG
        val SE_SHU_MAI = JINNIAN_BA
        val XUAN_SHU_MAI = HUA
    }
}
