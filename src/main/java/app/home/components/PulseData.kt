package app.home.components

/**
 * 脉诊数据模型
 *
 * 描述一条脉诊数据，包括脉象名称、特征、适宜人群、禁忌人群、时间以及脉象类型。
 *
 * @property pulseName 脉象名称，如"弦脉"、"滑脉"等
 * @property pulseFeatures 脉象特征的描述文字
 * @property suitable 适宜人群列表
 * @property forbidden 禁忌人群列表
 * @property timeString 时间文本
 * @property pulseType 脉象类型
 */
data class PulseData(
    val pulseName: String,
    val pulseFeatures: String,
    val suitable: List<String>,
    val forbidden: List<String>,
    val timeString: String,
    val pulseType: PulseType
)
